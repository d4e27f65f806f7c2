// Stand-in for Firebase Realtime Database, which no registry serves here: a small working
// replacement whose whole tree is one JSON document. The document is the file named by the system
// property "firebase.database.json" when it is set, else the resource "/firebase_database.json"
// on the class path (shipped by the app). It is read afresh at every listener call.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public final class FirebaseDatabase {

    static final String PROPERTY = "firebase.database.json";
    static final String RESOURCE = "/firebase_database.json";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The root of the tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }

    /** Reads and parses the whole document; the parser's runtime errors are left to the caller. */
    static JsonElement readDocument() throws IOException {
        String path = System.getProperty(PROPERTY);
        InputStream in;
        String source;
        if (path != null && !path.isEmpty()) {
            in = new FileInputStream(path);
            source = path;
        } else {
            in = FirebaseDatabase.class.getResourceAsStream(RESOURCE);
            source = "class path resource " + RESOURCE;
            if (in == null) {
                throw new IOException("no " + source + " and no system property " + PROPERTY);
            }
        }
        try (Reader reader = new InputStreamReader(in, "UTF-8")) {
            return new JsonParser().parse(reader);
        } catch (RuntimeException e) {
            throw new IOException("cannot parse " + source + ": " + e.getMessage(), e);
        }
    }
}
