/*
 * Keeps a second SQLite database that holds, per conversation, a row updated in place with the
 * latest message. insertInLatestChat derives the partner id from the ownership flag. It then asks
 * getAllData(sender, receiver) whether a row already links the two ids in either direction, and
 * updates the matching rows or inserts a new one. The readers take their column names from
 * DBHelper's constants, which hold the same strings as this class's own, so both tables stay
 * readable with one mapping. Each reader walks a cursor and copies columns into new ChatMessage
 * objects.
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

public class LatestChatDb extends SQLiteOpenHelper {

    private HashMap hp;

    public static final String TABLE_NAME = "Chat_Latest_table";
    public static final String DATABASE_NAME = "Chat_Latest.db";
    public static final String COL_MESSAGE_ID = "message_id";

    public static final String COL_MESSAGE_BODY = "body";
    public static final String COL_MESSAGE_SENDER_ID = "sender_id";
    public static final String COL_MESSAGE_SENDER_NAME = "sender_name";
    public static final String COL_MESSAGE_RECEIVER_NAME = "receiver_name";
    public static final String COL_MESSAGE_RECEIVER_ID = "receiver_id";
    public static final String COL_MESSAGE_CHATTING_WITH = "chatting_with";
    public static final String COL_CHAT_TIME = "time";
    public static final String COL_MESSAGE_IS_MINE = "is_mine";
    Context mContext;
    public LatestChatDb(Context context) {
        // Version 1 here as well, so onUpgrade runs only if this number is raised later.
        super(context, DATABASE_NAME, null, 1);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The columns match DBHelper's table. message_id is declared VARCHAR, which also gets text
        // affinity, and as primary key it rejects a duplicate id.
        db.execSQL(
                "create table "+ TABLE_NAME+" (" +
                        COL_MESSAGE_ID+" VARCHAR primary key, " +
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
     * Inserts the message as a new row without looking for an existing conversation. Unlike
     * insertInLatestChat, it copies chatting_with from the message as given and writes no time, so
     * the row's time is null. Nulls sort lowest in SQLite, so this row appears last in
     * getAllData()'s descending order.
     */
    public boolean insertContact  (ChatMessage message) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_MESSAGE_SENDER_ID, message.getSender());
        contentValues.put(COL_MESSAGE_BODY, message.getBody());
        contentValues.put(COL_MESSAGE_RECEIVER_ID, message.getReceiver());
        contentValues.put(COL_MESSAGE_CHATTING_WITH, message.getChattingWith());

        contentValues.put(COL_MESSAGE_ID, message.getMsgid());
        if(message.isMine) contentValues.put(COL_MESSAGE_IS_MINE, 1);
        else  contentValues.put(COL_MESSAGE_IS_MINE, 0);
        db.insert(TABLE_NAME, null, contentValues);
        return true;
    }



    /**
     * Counts all conversation rows; queryNumEntries returns a long, which is cast to int.
     */
    public int numberOfRows(){
        SQLiteDatabase db = this.getReadableDatabase();
        int numRows = (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME);
        return numRows;
    }

    /**
     * Replaces the stored summary for the conversation with this message when one exists;
     * otherwise the message becomes a new row. It returns true even when nothing was written,
     * because neither update's row count nor insert's -1 is checked.
     */
    public boolean insertInLatestChat(ChatMessage message)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_MESSAGE_SENDER_ID, message.getSender());
        contentValues.put(COL_MESSAGE_BODY, message.getBody());
        contentValues.put(COL_MESSAGE_RECEIVER_ID, message.getReceiver());
           contentValues.put(COL_CHAT_TIME, message.getTime());
        contentValues.put(COL_MESSAGE_ID, message.getMsgid());

        if(message.isMine) contentValues.put(COL_MESSAGE_CHATTING_WITH, message.getReceiver());
        else contentValues.put(COL_MESSAGE_CHATTING_WITH, message.getSender());

        if(message.isMine) contentValues.put(COL_MESSAGE_IS_MINE, 1);
        else  contentValues.put(COL_MESSAGE_IS_MINE, 0);



        // chatting_with holds whichever side was not "mine", so both ids are tried. Example: a
        // stored row with chatting_with "b", then a message from "b" to "me", gives args {"me",
        // "b"}, which matches. LIKE, as in the existence check, since the chat server hands ids
        // back lower-cased.
        String where = "chatting_with LIKE ? OR chatting_with LIKE ?";

        // Only the names are swapped. The where clause is symmetric, so the order of the two
        // arguments does not change which rows match.
        String sender = message.getReceiver();
        String reciver = message.getSender();

        String whereArgs[] = new String[]{ sender, reciver };


        // Existence test. For a message from "b" to "me", the args become {"b","me","me","b"}. A
        // stored row with sender "me" and receiver "b" matches the second clause, so the update
        // path is taken.
        ArrayList<ChatMessage> chats = this.getAllData(message.getSender(),message.getReceiver());

        if(chats!=null && chats.size()>0) {//if data exits, update is the corect way
         // update rewrites every column in contentValues on each matching row, message_id
         // included. Any row whose chatting_with matches either id is overwritten, including one
         // that holds "me".
         db.update(TABLE_NAME, contentValues, where, whereArgs);
        }
        else
        {//insert is fine
            db.insert(TABLE_NAME, null, contentValues);
        }



        getAllData();

        return true;
    }

    /**
     * Finds rows that link the two ids in either direction, matching ids with case-insensitive
     * LIKE. insertInLatestChat uses only whether this list is empty to choose between update and
     * insert.
     */
    public ArrayList<ChatMessage> getAllData(String sender, String receiver) {

        ArrayList<ChatMessage> array_list = new ArrayList<ChatMessage>();

        SQLiteDatabase db = this.getReadableDatabase();

        // ids are bound as arguments so quotes in them cannot alter the query
        String selectQuery = "select * from "+TABLE_NAME+" WHERE ("+COL_MESSAGE_SENDER_ID+" LIKE ? AND "+
        COL_MESSAGE_RECEIVER_ID+" LIKE ?) "+" OR  ("+COL_MESSAGE_SENDER_ID+" LIKE ? AND "+
        COL_MESSAGE_RECEIVER_ID+" LIKE ?)";
        // A null id becomes the text "null" through String.valueOf, so it matches only a row that
        // stores that literal.
        String[] args = new String[]{ String.valueOf(sender), String.valueOf(receiver),
                String.valueOf(receiver), String.valueOf(sender) };

        Log.i(getClass().getName(),"getAllData: Query = "+selectQuery);
        Cursor res =  db.rawQuery(selectQuery, args );
        // An empty result leaves the cursor past the end, and the empty list is returned.
        res.moveToFirst();

        while(res.isAfterLast() == false){

            ChatMessage message = new ChatMessage();
            message.setBody(res.getString(res.getColumnIndex(DBHelper.COL_MESSAGE_BODY)));
            message.setTime(res.getString(res.getColumnIndex(DBHelper.COL_CHAT_TIME)));

            if(res.getInt(res.getColumnIndex(COL_MESSAGE_IS_MINE))==1) message.setMine(true);
            else message.setMine(false);
            message.setMsgID(res.getString(res.getColumnIndex(DBHelper.COL_MESSAGE_ID)));
            message.setReceiver(res.getString(res.getColumnIndex(DBHelper.COL_MESSAGE_RECEIVER_ID)));

            message.setChattingWith(res.getString(res.getColumnIndex(DBHelper.COL_MESSAGE_CHATTING_WITH)));

            array_list.add(message);

            res.moveToNext();
        }
        res.close();
        return array_list;
    }


    /**
     * Lists every conversation row, latest first by the text order of time. It fills in the sender
     * as well as the receiver.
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

    public void clearDB() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every conversation row and leaves the table in place.
        db.delete(TABLE_NAME, null, null);
    }
}
