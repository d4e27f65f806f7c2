// Stand-in for Firebase Realtime Database, which no registry serves here: a path into the JSON
// document (see FirebaseDatabase). Listeners are called on the main looper, like the real client.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.Arrays;

public final class DatabaseReference {

    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    /** The reference one level below this one. */
    public DatabaseReference child(String pathString) {
        String[] segments = Arrays.copyOf(path, path.length + 1);
        segments[path.length] = pathString;
        return new DatabaseReference(segments);
    }

    /** Reads the node once and posts the result: a snapshot (exists() false when the node is missing), or an error. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Runnable call;
        try {
            JsonElement node = FirebaseDatabase.readDocument();
            for (String segment : path) {
                node = DataSnapshot.childOf(node, segment);
            }
            final DataSnapshot snapshot = new DataSnapshot(node);
            call = new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(snapshot);
                }
            };
        } catch (final IOException e) {
            call = new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(new DatabaseError(e.getMessage()));
                }
            };
        }
        new Handler(Looper.getMainLooper()).post(call);
    }
}
