package com.welvoria.helloeze.form.salestracker;

import java.io.Serializable;

/**
 * One bucket of a sales/support summary (a probability, month, priority or status): its id, count
 * (total) and amount as text. Returned to the tracker as an extra, so Serializable.
 */
public class SalesSummaryDto implements Serializable {

    private String amount;
    private String id;
    private String probability;
    private int status;
    private String total;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProbability() {
        return probability;
    }

    public void setProbability(String probability) {
        this.probability = probability;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
