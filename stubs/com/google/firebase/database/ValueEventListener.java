/* Stand-in for Firebase Realtime Database, which no registry here serves: a small working database
 * in memory, one tree shared by the process, with no server. Only the members project code calls. */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
