/*
 * Stores chat messages in a local SQLite table with one row per message, keyed by message id, and
 * rebuilds ChatMessage objects from those rows. insertContact turns a ChatMessage into a row and
 * derives two values for it: the other party and a 0/1 ownership flag. Each query method opens a
 * readable database, walks a cursor from its first row to past the last, and copies columns into
 * new ChatMessage objects. SQLiteOpenHelper creates the table through onCreate the first time any
 * method opens the database. The time column is declared VARCHAR2, so SQLite gives it text
 * affinity, and every ORDER BY on it compares strings.
 */
package com.solrozo.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solrozo.xmpp.Model.ChatMessage;

import java.util.ArrayList;
import java.util.HashMap;

public class DBHelper extends SQLiteOpenHelper {

    private HashMap hp;

    public static final String TABLE_NAME = "Chat_table";
    public static final String DATABASE_NAME = "Chat_.db";
    public static final String COL_MESSAGE_ID = "message_id";
    public static final String COL_MESSAGE_BODY = "body";
    public static final String COL_MESSAGE_SENDER_ID = "sender_id";
    public static final String COL_MESSAGE_SENDER_NAME = "sender_name";
    public static final String COL_MESSAGE_RECEIVER_NAME = "receiver_name";
    public static final String COL_MESSAGE_RECEIVER_ID = "receiver_id";
    public static final String COL_MESSAGE_CHATTING_WITH = "chatting_with";
    public static final String COL_CHAT_TIME = "time";
    public static final String COL_MESSAGE_IS_MINE = "is_mine";

    public DBHelper(Context context) {
        // Version 1 is passed here; SQLiteOpenHelper calls onUpgrade only when this number is
        // raised above the version stored in the database file.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // message_id is the primary key, so a second row with the same id is rejected. Every
        // column except is_mine gets text affinity because its declared type contains CHAR.
        // insertContact never writes sender_name or receiver_name, so they stay null.
        db.execSQL(
                "create table "+ TABLE_NAME+" (" +
                        COL_MESSAGE_ID+" VARCHAR2 primary key, " +
                        COL_MESSAGE_BODY+" "+"VARCHAR2 ," +
                        COL_MESSAGE_SENDER_ID+" VARCHAR2,"+
                        COL_MESSAGE_SENDER_NAME+" VARCHAR2, "+
                        COL_MESSAGE_RECEIVER_NAME+" VARCHAR2, "+
                        COL_MESSAGE_RECEIVER_ID+" VARCHAR2, "+
                        COL_MESSAGE_CHATTING_WITH+" VARCHAR2,"+
                        COL_CHAT_TIME+" VARCHAR2, "+
                        COL_MESSAGE_IS_MINE+" INT )"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS contacts");
        onCreate(db);
    }

    /**
     * Builds one row from the message and inserts it. chatting_with records the other party: when
     * isMine is true and the receiver is "b", it stores "b"; otherwise it stores the sender.
     * SQLiteDatabase.insert reports a failure, such as a duplicate message_id, by returning -1
     * instead of throwing, and this method returns true in either case.
     */
    public boolean insertContact  (ChatMessage message) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_MESSAGE_SENDER_ID, message.getSender());
        contentValues.put(COL_MESSAGE_BODY, message.getBody());
        contentValues.put(COL_MESSAGE_RECEIVER_ID, message.getReceiver());
        contentValues.put(COL_CHAT_TIME, message.getTime());

        if(message.isMine) contentValues.put(COL_MESSAGE_CHATTING_WITH, message.getReceiver());
        else contentValues.put(COL_MESSAGE_CHATTING_WITH, message.getSender());

        contentValues.put(COL_MESSAGE_ID, message.getMsgid());
        if(message.isMine) contentValues.put(COL_MESSAGE_IS_MINE, 1);
        else  contentValues.put(COL_MESSAGE_IS_MINE, 0);
        db.insert(TABLE_NAME, null, contentValues);
        return true;
    }

    public Cursor getData(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from contacts where id="+id+"", null );
        return res;
    }

    public int numberOfRows(){
        SQLiteDatabase db = this.getReadableDatabase();
        // queryNumEntries counts every row as a long; the cast to int is exact below 2^31 rows.
        int numRows = (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME);
        return numRows;
    }

    public boolean updateContact (String id, String fname, String lname, String phone, String email, String image, boolean flag) {
       return true;
    }

    public Integer deleteContact (Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("contacts",
                "id = ? ",
                new String[] { Integer.toString(id) });
    }

    /**
     * Collects every stored message between the two ids, in either direction. Example: sender "a"
     * and receiver "b" give the args {"a","b","b","a"}, which match rows a→b and b→a. With no
     * ORDER BY, rows come back in whatever order SQLite scans them.
     */
    public ArrayList<ChatMessage> getOnToOneChat(String sender, String receiver) {

        ArrayList<ChatMessage> array_list = new ArrayList<ChatMessage>();

        SQLiteDatabase db = this.getReadableDatabase();
        // ids are bound as arguments so quotes in them cannot alter the query
        String Query = "select * from "+TABLE_NAME+" WHERE ("+COL_MESSAGE_SENDER_ID+" LIKE ? AND "+
                COL_MESSAGE_RECEIVER_ID+" LIKE ?) "+" OR  ("+COL_MESSAGE_SENDER_ID+" LIKE ? AND "+
                COL_MESSAGE_RECEIVER_ID+" LIKE ?)";
        // SQLite's LIKE ignores ASCII case, and it treats % and _ inside an id as wildcards.
        // String.valueOf turns a null id into the text "null", which then matches only that
        // literal.
        String[] args = new String[]{ String.valueOf(sender), String.valueOf(receiver),
                String.valueOf(receiver), String.valueOf(sender) };

        Log.i(getClass().getName(),"getOnToOneChat: Query = "+Query);
        Cursor res =  db.rawQuery(Query, args );
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        res.moveToFirst();

        while(res.isAfterLast() == false){

            ChatMessage message = new ChatMessage();
            message.setBody(res.getString(res.getColumnIndex(DBHelper.COL_MESSAGE_BODY)));
            message.setTime(res.getString(res.getColumnIndex(DBHelper.COL_CHAT_TIME)));
            message.setChattingWith(res.getString(res.getColumnIndex(DBHelper.COL_MESSAGE_CHATTING_WITH)));
            message.setTime(res.getString(res.getColumnIndex(DBHelper.COL_CHAT_TIME)));

            if(res.getInt(res.getColumnIndex(COL_MESSAGE_IS_MINE))==1) message.setMine(true);
            else message.setMine(false);
            message.setMsgID(res.getString(res.getColumnIndex(DBHelper.COL_MESSAGE_ID)));
            // sender_id is not copied onto these messages. Among the readers, only getAllData()
            // with no arguments sets the sender.
            message.setReceiver(res.getString(res.getColumnIndex(DBHelper.COL_MESSAGE_RECEIVER_ID)));
            array_list.add(message);
            res.moveToNext();
        }
        // Closing the cursor releases its window. The database itself stays open inside the
        // helper, which reuses it on the next get call.
        res.close();
        return array_list;
    }

    /**
     * Returns every row of the table in SQLite's scan order, using the same column mapping as
     * getOnToOneChat.
     */
    public ArrayList<ChatMessage> getAllData(String sender, String receiver) {

        ArrayList<ChatMessage> array_list = new ArrayList<ChatMessage>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "select * from "+TABLE_NAME;

        Log.i(getClass().getName(),"getAllData: Query = "+selectQuery);
        Cursor res =  db.rawQuery(selectQuery, null );
        res.moveToFirst();

        while(res.isAfterLast() == false){

            ChatMessage message = new ChatMessage();
            message.setBody(res.getString(res.getColumnIndex(DBHelper.COL_MESSAGE_BODY)));
            message.setTime(res.getString(res.getColumnIndex(DBHelper.COL_CHAT_TIME)));
            message.setChattingWith(res.getString(res.getColumnIndex(DBHelper.COL_MESSAGE_CHATTING_WITH)));
            message.setTime(res.getString(res.getColumnIndex(DBHelper.COL_CHAT_TIME)));

            if(res.getInt(res.getColumnIndex(COL_MESSAGE_IS_MINE))==1) message.setMine(true);
            else message.setMine(false);
            message.setMsgID(res.getString(res.getColumnIndex(DBHelper.COL_MESSAGE_ID)));
            message.setReceiver(res.getString(res.getColumnIndex(DBHelper.COL_MESSAGE_RECEIVER_ID)));
            array_list.add(message);
                res.moveToNext();
        }
        res.close();
        return array_list;
    }

    /**
     * Groups rows by sender and receiver pair, sorts the groups by time descending, and keeps only
     * the first. The returned list therefore holds zero or one message. Because time has text
     * affinity, the sort is by string: "9" ranks above "10", and "0900" ranks below "1000" only
     * because both have the same length.
     */
    public ArrayList<ChatMessage> getLatestChatOnTop() {

        ArrayList<ChatMessage> array_list = new ArrayList<ChatMessage>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM "+TABLE_NAME+" GROUP BY "+COL_MESSAGE_SENDER_ID+","+COL_MESSAGE_RECEIVER_ID+" HAVING MAX("+COL_CHAT_TIME+")" +
                " ORDER BY "+COL_CHAT_TIME+" desc Limit 1";

        Log.i(getClass().getName(),"getOnToOneChat: Query = "+selectQuery);
        Cursor res =  db.rawQuery(selectQuery, null );
        res.moveToFirst();

        while(res.isAfterLast() == false){

            ChatMessage message = new ChatMessage();
            message.setBody(res.getString(res.getColumnIndex(DBHelper.COL_MESSAGE_BODY)));
            message.setTime(res.getString(res.getColumnIndex(DBHelper.COL_CHAT_TIME)));
            message.setChattingWith(res.getString(res.getColumnIndex(DBHelper.COL_MESSAGE_CHATTING_WITH)));
            message.setTime(res.getString(res.getColumnIndex(DBHelper.COL_CHAT_TIME)));

            if(res.getInt(res.getColumnIndex(COL_MESSAGE_IS_MINE))==1) message.setMine(true);
            else message.setMine(false);
            message.setMsgID(res.getString(res.getColumnIndex(DBHelper.COL_MESSAGE_ID)));
            message.setReceiver(res.getString(res.getColumnIndex(DBHelper.COL_MESSAGE_RECEIVER_ID)));

            array_list.add(message);
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    /**
     * Returns every message, newest first by the text order of time. It is the only reader in this
     * class that also fills in the sender.
     */
    public ArrayList<ChatMessage> getAllData() {

        ArrayList<ChatMessage> array_list = new ArrayList<ChatMessage>();
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "select * from "+TABLE_NAME+"  ORDER BY  "+COL_CHAT_TIME+" DESC";

        Cursor res =  db.rawQuery(selectQuery,  null );
        res.moveToFirst();

        while(res.isAfterLast() == false){

            ChatMessage message = new ChatMessage();
            message.setBody(res.getString(res.getColumnIndex(DBHelper.COL_MESSAGE_BODY)));
            message.setTime(res.getString(res.getColumnIndex(DBHelper.COL_CHAT_TIME)));
            message.setChattingWith(res.getString(res.getColumnIndex(DBHelper.COL_MESSAGE_CHATTING_WITH)));
            message.setTime(res.getString(res.getColumnIndex(DBHelper.COL_CHAT_TIME)));


            if(res.getInt(res.getColumnIndex(COL_MESSAGE_IS_MINE))==1) message.setMine(true);
            else message.setMine(false);
            message.setMsgID(res.getString(res.getColumnIndex(DBHelper.COL_MESSAGE_ID)));
            message.setReceiver(res.getString(res.getColumnIndex(DBHelper.COL_MESSAGE_RECEIVER_ID)));
            message.setSender(res.getString(res.getColumnIndex(DBHelper.COL_MESSAGE_SENDER_ID)));

            array_list.add(message);
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    /**
     * Deleting with a null where clause removes every row but keeps the table, so later inserts
     * still work without onCreate.
     */
    public void clearDB() {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_NAME, null, null);
    }
}
