// Stand-in for Firebase Realtime Database, which no registry serves here: a read that failed
// (the JSON document could not be read or parsed).
package com.google.firebase.database;

public final class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
