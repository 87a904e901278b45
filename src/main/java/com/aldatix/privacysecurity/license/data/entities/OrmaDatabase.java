package com.aldatix.privacysecurity.license.data.entities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.gfx.android.orma.Inserter;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.OrmaDatabaseBuilderBase;
import com.github.gfx.android.orma.Schema;

import java.util.Arrays;
import java.util.List;

public class OrmaDatabase {

    public static String SCHEMA_HASH = "77E8C7A85EB173A937D431AD1AFD9BE441DA0A350E87BAFA1FD9DAED191AC70A";

    public static final List<Schema<?>> SCHEMAS = Arrays.asList(
        AndroidItem_Schema.INSTANCE,
        AppItem_Schema.INSTANCE,
        DropboxItem_Schema.INSTANCE,
        FacebookItem_Schema.INSTANCE,
        InstagramItem_Schema.INSTANCE,
        TwitterItem_Schema.INSTANCE
    );

    private final OrmaConnection connection;

    public OrmaDatabase(OrmaConnection connection) {
        this.connection = connection;
    }

    /**
     * Creates a new {@link Builder}
     */
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder extends OrmaDatabaseBuilderBase<Builder> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected String getSchemaHash() {
            return SCHEMA_HASH;
        }

        /**
         * Creates a new OrmaDatabase instance
         */
        public OrmaDatabase build() {
            return new OrmaDatabase(new OrmaConnection(fillDefaults(), SCHEMAS));
        }

    }

    /**
     * Creates a new {@link AndroidItem_Selector} to build a `SELECT` query.
     * @return new {@link AndroidItem_Selector} instance
     */
    public AndroidItem_Selector selectFromAndroidItem() {
        return new AndroidItem_Selector(connection, AndroidItem_Schema.INSTANCE);
    }

    /**
     * Creates a new {@link AndroidItem_Updater} to build an `UPDATE` query.
     * @return new {@link AndroidItem_Updater} instance
     */
    public AndroidItem_Updater updateAndroidItem() {
        return new AndroidItem_Updater(connection, AndroidItem_Schema.INSTANCE);
    }

    /**
     * Creates a new {@link AndroidItem_Deleter} to build a `DELETE` query.
     * @return new {@link AndroidItem_Deleter} instance
     */
    public AndroidItem_Deleter deleteFromAndroidItem() {
        return new AndroidItem_Deleter(connection, AndroidItem_Schema.INSTANCE);
    }

    /**
     * Creates a new {@link Inserter} to build an `INSERT` query.
     * @return new {@link Inserter} instance
     */
    public Inserter<AndroidItem> prepareInsertIntoAndroidItem() {
        return prepareInsertIntoAndroidItem(SQLiteDatabase.CONFLICT_NONE, true);
    }

    /**
     * Creates a new {@link Inserter} to build an `INSERT` query.
     * @return new {@link Inserter} instance
     */
    public Inserter<AndroidItem> prepareInsertIntoAndroidItem(int onConflictAlgorithm, boolean withoutAutoId) {
        return new Inserter<AndroidItem>(connection, AndroidItem_Schema.INSTANCE, onConflictAlgorithm, withoutAutoId);
    }

    /**
     * Creates a new {@link DropboxItem_Selector} to build a `SELECT` query.
     * @return new {@link DropboxItem_Selector} instance
     */
    public DropboxItem_Selector selectFromDropboxItem() {
        return new DropboxItem_Selector(connection, DropboxItem_Schema.INSTANCE);
    }

    /**
     * Creates a new {@link DropboxItem_Updater} to build an `UPDATE` query.
     * @return new {@link DropboxItem_Updater} instance
     */
    public DropboxItem_Updater updateDropboxItem() {
        return new DropboxItem_Updater(connection, DropboxItem_Schema.INSTANCE);
    }

    /**
     * Creates a new {@link DropboxItem_Deleter} to build a `DELETE` query.
     * @return new {@link DropboxItem_Deleter} instance
     */
    public DropboxItem_Deleter deleteFromDropboxItem() {
        return new DropboxItem_Deleter(connection, DropboxItem_Schema.INSTANCE);
    }

    /**
     * Creates a new {@link Inserter} to build an `INSERT` query.
     * @return new {@link Inserter} instance
     */
    public Inserter<DropboxItem> prepareInsertIntoDropboxItem() {
        return prepareInsertIntoDropboxItem(SQLiteDatabase.CONFLICT_NONE, true);
    }

    /**
     * Creates a new {@link Inserter} to build an `INSERT` query.
     * @return new {@link Inserter} instance
     */
    public Inserter<DropboxItem> prepareInsertIntoDropboxItem(int onConflictAlgorithm, boolean withoutAutoId) {
        return new Inserter<DropboxItem>(connection, DropboxItem_Schema.INSTANCE, onConflictAlgorithm, withoutAutoId);
    }

    /**
     * Creates a new {@link FacebookItem_Selector} to build a `SELECT` query.
     * @return new {@link FacebookItem_Selector} instance
     */
    public FacebookItem_Selector selectFromFacebookItem() {
        return new FacebookItem_Selector(connection, FacebookItem_Schema.INSTANCE);
    }

    /**
     * Creates a new {@link FacebookItem_Updater} to build an `UPDATE` query.
     * @return new {@link FacebookItem_Updater} instance
     */
    public FacebookItem_Updater updateFacebookItem() {
        return new FacebookItem_Updater(connection, FacebookItem_Schema.INSTANCE);
    }

    /**
     * Creates a new {@link FacebookItem_Deleter} to build a `DELETE` query.
     * @return new {@link FacebookItem_Deleter} instance
     */
    public FacebookItem_Deleter deleteFromFacebookItem() {
        return new FacebookItem_Deleter(connection, FacebookItem_Schema.INSTANCE);
    }

    /**
     * Creates a new {@link Inserter} to build an `INSERT` query.
     * @return new {@link Inserter} instance
     */
    public Inserter<FacebookItem> prepareInsertIntoFacebookItem() {
        return prepareInsertIntoFacebookItem(SQLiteDatabase.CONFLICT_NONE, true);
    }

    /**
     * Creates a new {@link Inserter} to build an `INSERT` query.
     * @return new {@link Inserter} instance
     */
    public Inserter<FacebookItem> prepareInsertIntoFacebookItem(int onConflictAlgorithm, boolean withoutAutoId) {
        return new Inserter<FacebookItem>(connection, FacebookItem_Schema.INSTANCE, onConflictAlgorithm, withoutAutoId);
    }

    /**
     * Creates a new {@link InstagramItem_Selector} to build a `SELECT` query.
     * @return new {@link InstagramItem_Selector} instance
     */
    public InstagramItem_Selector selectFromInstagramItem() {
        return new InstagramItem_Selector(connection, InstagramItem_Schema.INSTANCE);
    }

    /**
     * Creates a new {@link InstagramItem_Updater} to build an `UPDATE` query.
     * @return new {@link InstagramItem_Updater} instance
     */
    public InstagramItem_Updater updateInstagramItem() {
        return new InstagramItem_Updater(connection, InstagramItem_Schema.INSTANCE);
    }

    /**
     * Creates a new {@link InstagramItem_Deleter} to build a `DELETE` query.
     * @return new {@link InstagramItem_Deleter} instance
     */
    public InstagramItem_Deleter deleteFromInstagramItem() {
        return new InstagramItem_Deleter(connection, InstagramItem_Schema.INSTANCE);
    }

    /**
     * Creates a new {@link Inserter} to build an `INSERT` query.
     * @return new {@link Inserter} instance
     */
    public Inserter<InstagramItem> prepareInsertIntoInstagramItem() {
        return prepareInsertIntoInstagramItem(SQLiteDatabase.CONFLICT_NONE, true);
    }

    /**
     * Creates a new {@link Inserter} to build an `INSERT` query.
     * @return new {@link Inserter} instance
     */
    public Inserter<InstagramItem> prepareInsertIntoInstagramItem(int onConflictAlgorithm, boolean withoutAutoId) {
        return new Inserter<InstagramItem>(connection, InstagramItem_Schema.INSTANCE, onConflictAlgorithm, withoutAutoId);
    }

    /**
     * Creates a new {@link TwitterItem_Selector} to build a `SELECT` query.
     * @return new {@link TwitterItem_Selector} instance
     */
    public TwitterItem_Selector selectFromTwitterItem() {
        return new TwitterItem_Selector(connection, TwitterItem_Schema.INSTANCE);
    }

    /**
     * Creates a new {@link TwitterItem_Updater} to build an `UPDATE` query.
     * @return new {@link TwitterItem_Updater} instance
     */
    public TwitterItem_Updater updateTwitterItem() {
        return new TwitterItem_Updater(connection, TwitterItem_Schema.INSTANCE);
    }

    /**
     * Creates a new {@link TwitterItem_Deleter} to build a `DELETE` query.
     * @return new {@link TwitterItem_Deleter} instance
     */
    public TwitterItem_Deleter deleteFromTwitterItem() {
        return new TwitterItem_Deleter(connection, TwitterItem_Schema.INSTANCE);
    }

    /**
     * Creates a new {@link Inserter} to build an `INSERT` query.
     * @return new {@link Inserter} instance
     */
    public Inserter<TwitterItem> prepareInsertIntoTwitterItem() {
        return prepareInsertIntoTwitterItem(SQLiteDatabase.CONFLICT_NONE, true);
    }

    /**
     * Creates a new {@link Inserter} to build an `INSERT` query.
     * @return new {@link Inserter} instance
     */
    public Inserter<TwitterItem> prepareInsertIntoTwitterItem(int onConflictAlgorithm, boolean withoutAutoId) {
        return new Inserter<TwitterItem>(connection, TwitterItem_Schema.INSTANCE, onConflictAlgorithm, withoutAutoId);
    }

}
