package com.welvoria.helloeze.dto;

import com.welvoria.helloeze.form.sales.dto.MemberMeetingScheduleDto;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A member of the company that can be picked for a form or task: name, job title, picture, and the meeting slots already booked.
 */
public class MemberDto implements Serializable {
    private String jobTitle;
    private int memberId;
    private ArrayList<MemberMeetingScheduleDto> memberMeetingScheduleList;
    private String name;
    private String pictureUrl;
    private int selected;

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public ArrayList<MemberMeetingScheduleDto> getMemberMeetingScheduleList() {
        return memberMeetingScheduleList;
    }

    public void setMemberMeetingScheduleList(ArrayList<MemberMeetingScheduleDto> memberMeetingScheduleList) {
        this.memberMeetingScheduleList = memberMeetingScheduleList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * Two entries for the same member (memberId) are equal, so a member found again in a search
     * matches the one already picked.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof MemberDto && ((MemberDto) other).memberId == memberId;
    }

    @Override
    public int hashCode() {
        return memberId;
    }
}
