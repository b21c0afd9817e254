/*
 * Stand-in for io.realm.RealmSchema, written for this project: the schema of a Realm.
 */
package io.realm;

public class RealmSchema {
}
