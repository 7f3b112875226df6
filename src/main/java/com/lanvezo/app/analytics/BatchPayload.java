package com.lanvezo.app.analytics;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * This class is used to batch all the events that will be dispatched
 * to the servers, grouped by event name.
 */
public final class BatchPayload {
	
	private JSONObject payload; /* The JSON object containing the events.   */
    private String key = "";    /* Key passed along when posting the batch */
	
    /*
     * Create a batch of events that will be submitted to the backend for
     * processing.
     * @param events, the list of events to group.
     */
	public BatchPayload(List<EventRecord> events, String key) { 

		this.payload = new JSONObject();
		this.key = key;

		int queueLength = events.size();
		for (int i = 0; i < queueLength; i++){
			EventRecord event = events.get(i);
			try {
				// isNull is true while no category exists for this name, so the first event of a
				// name creates its array.
				if (payload.isNull(event.getName())) {
					/* The intended array is not included already in the record */
					payload.put(event.getName(), new JSONArray()); /* Create a new event category */
				}
				// getData must hold a JSON object string. If it does not parse, only this event is
				// dropped and the loop goes on.
				this.payload.getJSONArray(event.getName()).put(new JSONObject(event.getData())); /* Add the event to its category */

			} catch (JSONException e) {
				AgentUtils.log("HMT", e.toString());
			}
		}
	}
	
    /*
     * Submit the current batch of events synchronously to the analytics
     * stack server. @return true if all actions were successful, false
     * in any other case.
     */
    public final boolean send() {

    	// Stays false when the post throws.
    	boolean result = false;
    	String sendContent = payload.toString();

		try{
			result = HttpClient2.post(key,sendContent);
		} catch (JSONException e) {
			e.printStackTrace();
		}

    	return (result);
    }
	
}
