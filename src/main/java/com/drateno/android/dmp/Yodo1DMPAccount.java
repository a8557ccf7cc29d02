/*
 * Holds the player account that the analytics adapters read in setAccount; it is a plain bean with
 * no checks. Adapters treat null strings and the sentinel numbers as absent: TalkingData logs only
 * the fields that are set, and logs a null type as ANONYMOUS.
 */
package com.drateno.android.dmp;

/**
 * The game's account as the analytics adapters report it. Level and age -100 mean unset.
 */
public class Yodo1DMPAccount {

	public enum Gender {
		UNKNOWN(0), MALE(1), FEMALE(2);

		private final int value;

		Gender(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private String accountId;
	private String accountName;
	private String accountType;
	/**
	 * With -100 the UMeng adapter sends no setPlayerLevel; with 4 it does.
	 */
	private int level = -100;
	/**
	 * Starts as UNKNOWN rather than null, and TalkingData logs a gender even when no other field
	 * is set.
	 */
	private Gender gender = Gender.UNKNOWN;
	private int age = -100;
	private String gameServer;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getGameServer() {
		return gameServer;
	}

	public void setGameServer(String gameServer) {
		this.gameServer = gameServer;
	}
}
