/*
 * A user's account details as a stored model whose id field is its storage id, giving keys like
 * "useraccount-" plus the id.
 */
package com.galnodor.data;

public class UserAccount extends CachedModel<UserAccount> {
    public String id;
    public String name;
    public String email;
    public String password;
    public String phone;
    public String centralId;
    public String indicateCode;

    public UserAccount(String ID, String name, String email, String pass, String phone, String centralID, String fone, String indicateCode) {
        super(UserAccount.class);
        this.id = ID;
        this.name = name;
        this.email = email;
        this.centralId = centralID;
        this.password = pass;
        this.phone = phone;
        this.indicateCode = indicateCode;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * The no-argument form still sets modelClass, which LocalDatabase reads when saving or
     * removing.
     */
    public UserAccount(){
        super(UserAccount.class);
    }

}
