package com.lanvezo.app.analytics;

/*
 * One stored event: its row id, its name (the category it is batched under) and its JSON data.
 */
public final class EventRecord {

	private final long id;
	private final String name;
	private final String data;

	public EventRecord(long id, String name, String data) {
		this.id = id;
		this.name = name;
		this.data = data;
	}

	public final long getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final String getData() {
		return data;
	}
}
