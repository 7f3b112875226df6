package com.lanvezo.app.analytics;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityTracker {
	
	private String activityName;
	private String sessionId;
	private String startTime;
	private Context context;

	/**
	 * Zero means no type has been set; setActivityInfo relies on this.
	 */
	private int type = 0;

	/*
	 * Constructs a activity given the activity's local context and
	 * the activity's name.
	 */
	public ActivityTracker(Context context, String activityName, String sessionId, String startTime, int type){

		this.context = context;
		this.activityName = activityName;
		this.sessionId = sessionId;
		this.startTime = startTime;
		this.type = type;
		AgentUtils.log("HMT","activityInit   this.type===>"+this.type+"  type"+type);
	}

	/**
	 * Checks whether the given context matches this tracker's context;
	 * when not starting, the type has to match as well.
	 * @param context the activity context.
	 * @return true if it matches, false otherwise.
	 */
	public final Boolean matchesContext(Context context,int type, boolean startFlag){

		// At start only the context must be equal; at end the stored type must match too.
		if (startFlag){
			AgentUtils.log("hmt","start==context====>"+this.context.toString());
			AgentUtils.log("hmt","start==context====>"+this.toString());
			return (context.equals(this.context));
		} else {
			AgentUtils.log("hmt","end==context====>"+this.context.toString());
			AgentUtils.log("hmt","end==context====>"+this.toString());
			return (context.equals(this.context) && (this.type==type));

		}


	}

	/*
	 * Generates an end activity event JSON from a given timed event
	 * in order to send to the server.
	 * @param endTime, event's end time.
	 * @return the generated JSON event.
	 */
	public final JSONObject buildEndEvent(final Context context, final String endTime) {
		/* Create activity JSON event */
		String duration = new StringBuilder(String.valueOf(Long.valueOf(endTime).longValue() - Long.valueOf(this.startTime).longValue())).toString();
		// If buildBaseEvent throws, this empty object is what gets returned.
		JSONObject jsonEvent = new JSONObject();
		try {
			// A later put that throws leaves the event partly filled, and it is still returned.
			jsonEvent = ClientDataProvider.buildBaseEvent(context, "activity");
			jsonEvent.put("session_id", this.sessionId);
			jsonEvent.put("activity", this.activityName);
			jsonEvent.put("start_ts", this.startTime);
			jsonEvent.put("end_ts", endTime);
			jsonEvent.put("duration", duration);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return (jsonEvent);
	}

	public final void setActivityInfo(String activityName, String sessionId, String startTime, int type) {

		// Replaces the fields only when the new type is 1 or no type is set yet. Any other type
		// cannot replace a stored nonzero type.
		if (type == 1 || this.type == 0) {
			this.type = type;
			this.activityName = activityName;
			this.sessionId = sessionId;
			this.startTime = startTime;
		}
		AgentUtils.log("HMT", "activitySetInfo   this.type===>" + this.type + "  type" + type);
	}
}
