/*
 * Pairs a platform flag with the account stored for it; a null id marks a row that is not yet
 * saved.
 */
package com.renverix.mate.video.db;

/**
 * A remembered account per platform (UserPwdEntityDao): value holds the account as UserListBean JSON.
 */
public class ConfigEntity {

    private Long id;
    private String storePvFlag; // platform flag
    /**
     * Serialized text, kept unchanged here; whoever reads it must parse it back.
     */
    private String value;

    public ConfigEntity(Long id, String storePvFlag, String value) {
        this.id = id;
        this.storePvFlag = storePvFlag;
        this.value = value;
    }

    public ConfigEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStorePvFlag() {
        return this.storePvFlag;
    }

    public void setStorePvFlag(String storePvFlag) {
        this.storePvFlag = storePvFlag;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
