/*
 * Stand-in for TalkingData game analytics (not served by a registry): it logs each call with its
 * arguments under the tag "TalkingData" and sends nothing.
 */
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TDGAAccount {

    public enum AccountType {
        ANONYMOUS, REGISTERED, SINA_WEIBO, QQ, QQ_WEIBO, ND91,
        TYPE1, TYPE2, TYPE3, TYPE4, TYPE5, TYPE6, TYPE7, TYPE8, TYPE9, TYPE10
    }

    public enum Gender {
        UNKNOW, MALE, FEMALE
    }

    private static final Map<String, TDGAAccount> ACCOUNTS = new HashMap<String, TDGAAccount>();

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    /** The same id gives the same account. */
    public static synchronized TDGAAccount setAccount(String accountId) {
        Log.i("TalkingData", "setAccount " + accountId);
        TDGAAccount account = ACCOUNTS.get(accountId);
        if (account == null) {
            account = new TDGAAccount(accountId);
            ACCOUNTS.put(accountId, account);
        }
        return account;
    }

    public void setAccountType(AccountType type) {
        Log.i("TalkingData", "account " + accountId + " setAccountType " + type);
    }

    public void setAccountName(String name) {
        Log.i("TalkingData", "account " + accountId + " setAccountName " + name);
    }

    public void setLevel(int level) {
        Log.i("TalkingData", "account " + accountId + " setLevel " + level);
    }

    public void setGender(Gender gender) {
        Log.i("TalkingData", "account " + accountId + " setGender " + gender);
    }

    public void setAge(int age) {
        Log.i("TalkingData", "account " + accountId + " setAge " + age);
    }

    public void setGameServer(String gameServer) {
        Log.i("TalkingData", "account " + accountId + " setGameServer " + gameServer);
    }
}
