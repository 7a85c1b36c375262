/*
 * Holds one agenda session as plain fields, each read and written through a matching getter and
 * setter, with no checks or derived values. The session's speakers are nested as a list of
 * SpeakerDto and the user's feedback as one EventAgendaFeedbackDto, so the whole session, nested
 * objects included, travels as one Serializable value.
 */
package com.welvoria.event.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A session of the event agenda: title, description, venue, date, duration, status, its speakers and the user's feedback on it.
 */
public class EventAgendaDto implements Serializable {
    private String description;
    private String duration;
    private EventAgendaFeedbackDto feedbackDto;
    private String sessionDate;
    private String sessionId;
    /**
     * The list is stored and handed back as the same reference, so a change made through the
     * setter's argument or the getter's result shows in this object; it is null until set.
     */
    private ArrayList<SpeakerDto> speakerList;
    /**
     * Reads 0 when never set.
     */
    private int status;
    private String title;
    private String venue;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public EventAgendaFeedbackDto getFeedbackDto() {
        return feedbackDto;
    }

    public void setFeedbackDto(EventAgendaFeedbackDto feedbackDto) {
        this.feedbackDto = feedbackDto;
    }

    public String getSessionDate() {
        return sessionDate;
    }

    public void setSessionDate(String sessionDate) {
        this.sessionDate = sessionDate;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public ArrayList<SpeakerDto> getSpeakerList() {
        return speakerList;
    }

    public void setSpeakerList(ArrayList<SpeakerDto> speakerList) {
        this.speakerList = speakerList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }
}
