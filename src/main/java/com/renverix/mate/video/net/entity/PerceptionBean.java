/*
 * Records one operation entry as flat fields: a user id and name, a client type and an operation
 * type, a request IP, a city, start and completion times, a duration and an execution result. It
 * has no envelope and no nested classes.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class PerceptionBean implements Serializable {
    private String city;
    private int clientType;
    private String completionTime;
    private String duration;
    private String executionResult;
    private int operationType;
    /**
     * Stored as text with no format check.
     */
    private String requestIp;
    /**
     * startTime and completionTime are Strings, so any ordering or elapsed-time calculation needs
     * parsing by the caller. duration is also text and is not computed from them here.
     */
    private String startTime;
    /**
     * An int, unlike the String user ids in other beans here, so values must fit in the int range.
     */
    private int userId;
    private String userName;

    public String getCity() {
        return city;
    }
    public void setCity(String city) {
        this.city = city;
    }

    public int getClientType() {
        return clientType;
    }
    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getCompletionTime() {
        return completionTime;
    }
    public void setCompletionTime(String completionTime) {
        this.completionTime = completionTime;
    }

    public String getDuration() {
        return duration;
    }
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getExecutionResult() {
        return executionResult;
    }
    public void setExecutionResult(String executionResult) {
        this.executionResult = executionResult;
    }

    public int getOperationType() {
        return operationType;
    }
    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public String getRequestIp() {
        return requestIp;
    }
    public void setRequestIp(String requestIp) {
        this.requestIp = requestIp;
    }

    public String getStartTime() {
        return startTime;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getUserId() {
        return userId;
    }
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
