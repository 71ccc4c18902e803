/*
 * Holds the body of the create-operation-request POST: OperationalRequestRepository fills it from
 * a JavaScript map, and Retrofit's Gson converter turns it into JSON using the field names as
 * keys. A top-level part carries note, start date, type and status, and a nested
 * OperationRequestContent carries the request details with an optional nested Client. Boxed fields
 * start as null and stay null unless the repository finds their key. Gson as built in ApiClient
 * leaves null fields out of the JSON, so the server sees such a key as absent rather than 0 or
 * false.
 */
package com.privevik.mobile.services.operationalrequest.model;

public class OperationRequest {
    /**
     * Top-level note and start date are copied from the DTO getters, separate from the same-named
     * fields inside OperationRequestContent, which come from the content map.
     */
    private String note;
    private String startDate;
    /**
     * Primitive ints, so both are always serialized, as 0 when never set.
     */
    private int operationRequestType;
    private int operationRequestStatus;
    private OperationRequestContent operationRequestContent;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getOperationRequestType() {
        return operationRequestType;
    }

    public void setOperationRequestType(int operationRequestType) {
        this.operationRequestType = operationRequestType;
    }

    public int getOperationRequestStatus() {
        return operationRequestStatus;
    }

    public void setOperationRequestStatus(int operationRequestStatus) {
        this.operationRequestStatus = operationRequestStatus;
    }

    public OperationRequestContent getOperationRequestContent() {
        return operationRequestContent;
    }

    public void setOperationRequestContent(OperationRequestContent operationRequestContent) {
        this.operationRequestContent = operationRequestContent;
    }

    /**
     * Filled only when the content map has a non-null "client" map; id and name are read from its
     * "id" and "name" keys.
     */
    public static class Client {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Every field except replacementType is a reference type left null until set, so a request
     * carries only the keys the caller sent.
     */
    public static class OperationRequestContent {
        /**
         * The only primitive here: it is always present in the JSON, and the repository always
         * sets it from the required "replacementType" key.
         */
        private int replacementType;
        private String note;
        private String startDate;
        private String finishDate;
        private String attachedFileUrl;
        private String attachedFileExtension;
        private Boolean assumesWorkplace;
        private Client client;
        private Integer absentee;
        private Integer workplace;
        private Integer person;
        private Integer replacementReason;
        private Integer replacementResource;
        private Boolean replacementOnlyInWorkDay;
        private Boolean considerOnlyEmployeeScheduledShift;

        /**
         * Shift-entry group, each copied from its own optional key of the same name; the four time
         * fields and markings pass through as strings without parsing.
         */
        private Boolean enterShift;
        private Boolean enterShiftManually;
        private Boolean hasSituation;
        private Integer absenceSituation;
        private Integer shift;
        private String markings;
        private String shiftEntrance;
        private String shiftInterval;
        private String shiftBackInterval;
        private String shiftExit;

        public Boolean getEnterShift() {
            return enterShift;
        }

        public void setEnterShift(Boolean enterShift) {
            this.enterShift = enterShift;
        }

        public Boolean getEnterShiftManually() {
            return enterShiftManually;
        }

        public void setEnterShiftManually(Boolean enterShiftManually) {
            this.enterShiftManually = enterShiftManually;
        }

        public Boolean getHasSituation() {
            return hasSituation;
        }

        public void setHasSituation(Boolean hasSituation) {
            this.hasSituation = hasSituation;
        }

        public Integer getAbsenceSituation() {
            return absenceSituation;
        }

        public void setAbsenceSituation(Integer absenceSituation) {
            this.absenceSituation = absenceSituation;
        }

        public Integer getShift() {
            return shift;
        }

        public void setShift(Integer shift) {
            this.shift = shift;
        }

        public String getMarkings() {
            return markings;
        }

        public void setMarkings(String markings) {
            this.markings = markings;
        }

        public String getShiftEntrance() {
            return shiftEntrance;
        }

        public void setShiftEntrance(String shiftEntrance) {
            this.shiftEntrance = shiftEntrance;
        }

        public String getShiftInterval() {
            return shiftInterval;
        }

        public void setShiftInterval(String shiftInterval) {
            this.shiftInterval = shiftInterval;
        }

        public String getShiftBackInterval() {
            return shiftBackInterval;
        }

        public void setShiftBackInterval(String shiftBackInterval) {
            this.shiftBackInterval = shiftBackInterval;
        }

        public String getShiftExit() {
            return shiftExit;
        }

        public void setShiftExit(String shiftExit) {
            this.shiftExit = shiftExit;
        }

        public Client getClient() {
            return client;
        }

        public void setClient(Client client) {
            this.client = client;
        }

        /**
         * Unboxes the Integer field, so it may only be called once setAbsentee has given the field
         * a value; getWorkplace, getPerson, getReplacementReason and getReplacementResource below
         * work the same way.
         */
        public int getAbsentee() {
            return absentee;
        }

        /**
         * Takes a primitive and boxes it, so a set field can never be put back to null and will
         * always appear in the JSON.
         */
        public void setAbsentee(int absentee) {
            this.absentee = absentee;
        }

        public int getWorkplace() {
            return workplace;
        }

        public void setWorkplace(int workplace) {
            this.workplace = workplace;
        }

        public int getPerson() {
            return person;
        }

        public void setPerson(int person) {
            this.person = person;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getFinishDate() {
            return finishDate;
        }

        public void setFinishDate(String finishDate) {
            this.finishDate = finishDate;
        }

        public int getReplacementReason() {
            return replacementReason;
        }

        public void setReplacementReason(int replacementReason) {
            this.replacementReason = replacementReason;
        }

        public int getReplacementResource() {
            return replacementResource;
        }

        public void setReplacementResource(int replacementResource) {
            this.replacementResource = replacementResource;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public int getReplacementType() {
            return replacementType;
        }

        public void setReplacementType(int replacementType) {
            this.replacementType = replacementType;
        }

        public Boolean getAssumesWorkplace() { return assumesWorkplace; }

        /**
         * The boolean setters in this group take primitives, so once called they fix the field at
         * true or false; only a never-called setter leaves it null and out of the JSON.
         */
        public void setAssumesWorkplace(boolean assumesWorkplace) { this.assumesWorkplace = assumesWorkplace; }

        public String getAttachedFileUrl() { return attachedFileUrl; }

        public void setAttachedFileUrl(String attachedFileUrl) { this.attachedFileUrl = attachedFileUrl; }

        public String getAttachedFileExtension() { return attachedFileExtension; }

        public void setAttachedFileExtension(String attachedFileExtension) { this.attachedFileExtension = attachedFileExtension; }

        public Boolean getReplacementOnlyInWorkDay() { return replacementOnlyInWorkDay; }

        public void setReplacementOnlyInWorkDay(boolean replacementOnlyInWorkDay) { this.replacementOnlyInWorkDay = replacementOnlyInWorkDay; }

        public Boolean getConsiderOnlyEmployeeScheduledShift() { return considerOnlyEmployeeScheduledShift; }

        public void setConsiderOnlyEmployeeScheduledShift(boolean considerOnlyEmployeeScheduledShift) { this.considerOnlyEmployeeScheduledShift = considerOnlyEmployeeScheduledShift; }
    }
}
