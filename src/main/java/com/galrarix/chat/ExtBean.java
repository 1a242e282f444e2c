/*
 * Holds six string fields of a message's ext JSON behind getters and has no setters. Gson fills
 * the fields by name through reflection, so a key missing from the JSON leaves its field null.
 */
package com.galrarix.chat;

/**
 * The ext JSON of a chat message, as Gson reads it.
 */
public class ExtBean {

    /**
     * Gson matches each field name to a JSON key, so renaming a field changes which key it reads.
     */
    private String uuid;
    private String id;
    private String chatId;
    private String direction;
    private String consultationId;
    private String type;

    public String getUuid() {
        return uuid;
    }

    public String getId() {
        return id;
    }

    public String getChatId() {
        return chatId;
    }

    public String getDirection() {
        return direction;
    }

    public String getConsultationId() {
        return consultationId;
    }

    public String getType() {
        return type;
    }
}
