// Stand-in for Firebase Realtime Database, which no registry serves here: the callbacks of a read.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
