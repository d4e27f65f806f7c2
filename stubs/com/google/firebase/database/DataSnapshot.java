// Stand-in for Firebase Realtime Database, which no registry serves here: one node of the JSON
// document (see FirebaseDatabase). Children come in document order (arrays by index); null
// values count as absent, as Firebase stores no nulls. Beans are mapped by Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DataSnapshot {

    private static final Gson GSON = new Gson();

    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /** The child named segment of the object node, or null when there is none. */
    static JsonElement childOf(JsonElement node, String segment) {
        return node.getAsJsonObject().get(segment);
    }

    private static boolean present(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return false;
        }
        if (element.isJsonObject()) {
            return element.getAsJsonObject().size() > 0;
        }
        if (element.isJsonArray()) {
            return element.getAsJsonArray().size() > 0;
        }
        return true;
    }

    public boolean exists() {
        return present(value);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            JsonObject object = value.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                if (present(entry.getValue())) {
                    children.add(new DataSnapshot(entry.getValue()));
                }
            }
        } else if (value != null && value.isJsonArray()) {
            JsonArray array = value.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                if (present(array.get(i))) {
                    children.add(new DataSnapshot(array.get(i)));
                }
            }
        }
        return children;
    }

    /** The node as valueType (null when absent). */
    public <T> T getValue(Class<T> valueType) {
        if (!exists()) {
            return null;
        }
        return GSON.fromJson(value, valueType);
    }
}
