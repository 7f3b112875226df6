package mlab.android.speedvideo.sdk;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The measured result of one play, with the record that is uploaded for it (the "data" array of
 * name/type/value entries built by VideoInfoNew.toJSON).
 */
public class SVVideoResult {

    private SVBasicIndexResult svBasicIndexSet;
    private SVLocationIndexResult svLocationIndexResult;
    private String uploadJsonContent;

    public void setSvBasicIndexSet(SVBasicIndexResult svBasicIndexSet) {
        this.svBasicIndexSet = svBasicIndexSet;
    }

    public void setSvLocationIndexResult(SVLocationIndexResult svLocationIndexResult) {
        this.svLocationIndexResult = svLocationIndexResult;
    }

    public String getUploadJsonContent() {
        return uploadJsonContent;
    }

    public void setUploadJsonContent(String uploadJsonContent) {
        this.uploadJsonContent = uploadJsonContent;
    }

    /**
     * Adds one String entry to the record's "data" array. A null value is left out, as
     * VideoInfoNew leaves out its null fields.
     */
    public void addUploadIndex(String name, String value) {
        if (value == null) {
            return;
        }
        JsonObject record = record();
        JsonObject entry = new JsonObject();
        entry.addProperty("name", name);
        entry.addProperty("type", "String");
        entry.addProperty("value", value);
        JsonArray data = record.getAsJsonArray("data");
        if (data == null) {
            data = new JsonArray();
            record.add("data", data);
        }
        data.add(entry);
        uploadJsonContent = record.toString();
    }

    /**
     * Sets the table that the record is stored in.
     */
    public void changeUploadTableName(String tableName) {
        JsonObject record = record();
        record.addProperty("table", tableName);
        uploadJsonContent = record.toString();
    }

    private JsonObject record() {
        if (uploadJsonContent == null) {
            return new JsonObject();
        }
        return new JsonParser().parse(uploadJsonContent).getAsJsonObject();
    }
}
