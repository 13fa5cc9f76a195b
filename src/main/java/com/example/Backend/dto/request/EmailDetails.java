/*
 * Holds the recipient, subject and body of one email as plain strings, with no validation.
 */
package com.example.Backend.dto.request;

public class EmailDetails {
    /**
     * A single recipient address rather than a list.
     */
    private String to;
    private String subject;
    private String body;

    public EmailDetails() {
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
