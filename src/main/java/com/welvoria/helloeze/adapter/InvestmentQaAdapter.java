/*
 * Shows a list of questions, each with an editable answer, and writes typed answers straight back
 * into the InvestmentQADto objects of the list. getView reuses row views through a ViewHolder kept
 * in the view tag and picks which of two question labels to show. It also swaps the answer watcher
 * so that edits land on the row now shown.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.InvestmentQADto;
import com.welvoria.helloeze.listener.InvestmentQAInterface;

import java.util.ArrayList;

public class InvestmentQaAdapter extends ArrayAdapter<InvestmentQADto> {
    Context context;
    private ArrayList<InvestmentQADto> dataList;
    private InvestmentQAInterface investmentQAInterface;

    /**
     * Reassigned at the start of every getView call to the holder of the row being bound.
     */
    ViewHolder holder = null;

    public InvestmentQaAdapter(Context context, int resourceId, ArrayList<InvestmentQADto> list, InvestmentQAInterface investmentQAInterface) {
        super(context, resourceId, list);
        this.context = context;
        this.dataList = list;
        this.investmentQAInterface = investmentQAInterface;
    }

    public int getCount() {
        return dataList.size();
    }

    public InvestmentQADto getItem(int position) {
        return super.getItem(position);
    }

    public InvestmentQADto getItemAtPosition(int position) {
        return dataList.get(position);
    }


    /**
     * The id is simply the position, so row 3 has id 3.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.investment_qa_list_item_tmpl, null);

            holder = new ViewHolder();

            holder.tvQuestion = (TextView) convertView.findViewById(R.id.tv_question);
            holder.tvMandatoryQuestion = (TextView) convertView.findViewById(R.id.tv_mandatory_question);

            holder.etAnswer = (EditText) convertView.findViewById(R.id.et_answer);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final InvestmentQADto dto = dataList.get(position);

        // A mandatory question gets a trailing " *" in both labels. tvMandatoryQuestion shows
        // while the answer is null or blank, and tvQuestion shows once the answer has text.
        // Optional questions always use tvQuestion.
        if(dto.getIsMandatory() == 1){
            holder.tvMandatoryQuestion.setText(dto.getQuestion() + " *");

            holder.tvQuestion.setText(dto.getQuestion() + " *");

            if(dto.getAnswer() != null && dto.getAnswer().trim().length() > 0){
                holder.tvQuestion.setVisibility(View.VISIBLE);
                holder.tvMandatoryQuestion.setVisibility(View.GONE);
            } else {
                holder.tvQuestion.setVisibility(View.GONE);
                holder.tvMandatoryQuestion.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvQuestion.setVisibility(View.VISIBLE);
            holder.tvMandatoryQuestion.setVisibility(View.GONE);

            holder.tvQuestion.setText(dto.getQuestion() );
        }

        // a recycled row still carries the watcher of its previous position
        if (holder.answerWatcher != null) {
            holder.etAnswer.removeTextChangedListener(holder.answerWatcher);
        }

        // The stored answer is set before the new watcher is attached, so loading it does not
        // write it back.
        holder.etAnswer.setText(dto.getAnswer());

        holder.answerWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Each change stores the whole current text in the dto at the position captured
                // for this bind, including an empty string after the field is cleared.
                dataList.get(position).setAnswer(s.toString());
            }

        };
        holder.etAnswer.addTextChangedListener(holder.answerWatcher);

        return convertView;
    }

    /**
     * Cached in each row view's tag, so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        private TextView tvQuestion, tvMandatoryQuestion;
        private EditText etAnswer;
        private TextWatcher answerWatcher;
    }

}
