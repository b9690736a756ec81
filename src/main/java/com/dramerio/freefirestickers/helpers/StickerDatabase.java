/*
 * Keeps favorites and cached lists in sticker.db through one writable handle that every method
 * shares. addFavorite writes one item into fav. queryWallpapers reads any table with the fav
 * column layout back into MediaItem objects, with optional sorting and color filtering. isFavorite
 * and removeFavorite look up or delete rows by pid, and onCreate and onUpgrade hold the schema for
 * all five tables.
 */
package com.dramerio.freefirestickers.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dramerio.freefirestickers.l.MediaItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SQLite store for favorites and cached lists; image URLs are kept in urlCodec.encrypt form and
 * passed through decrypt when read.
 */
public class StickerDatabase extends SQLiteOpenHelper {

    private static String idColumn = "id";

    /**
     * cat stores categories; catlist and fav share one layout where pid is UNIQUE, so a second
     * insert of the same pid into fav is rejected rather than stored twice.
     */
    private static final String CREATE_CAT_TABLE = "create table cat(" + idColumn + " integer PRIMARY KEY AUTOINCREMENT," +
            "cid TEXT,cname TEXT,img_thumb TEXT,img TEXT,tot_wall TEXT);";
    private static final String CREATE_CATLIST_TABLE = "create table catlist(" + idColumn + " integer PRIMARY KEY AUTOINCREMENT," +
            "pid TEXT UNIQUE,cid TEXT,cname TEXT,img_thumb TEXT,img TEXT,views NUMERIC,total_rate TEXT," +
            "avg_rate TEXT,total_download TEXT,tags TEXT,type TEXT,res TEXT,size TEXT,colors TEXT);";
    private static final String CREATE_FAV_TABLE = "create table fav(" + idColumn + " integer PRIMARY KEY AUTOINCREMENT," +
            "pid TEXT UNIQUE,cid TEXT,cname TEXT,img_thumb TEXT,img TEXT,views NUMERIC,total_rate TEXT," +
            "avg_rate TEXT,total_download TEXT,tags TEXT,type TEXT,res TEXT,size TEXT,colors TEXT);";
    /**
     * Field initializers run after the super constructor but before the constructor body, so the
     * database opens, and onCreate may run, before urlCodec is assigned; onCreate does not use it.
     */
    SQLiteDatabase database = getWritableDatabase();
    private String[] columnNames = new String[]{idColumn, "pid", "cid", "cname", "img_thumb", "img", "views",
            "total_rate", "avg_rate", "total_download", "tags", "type", "res", "size", "colors"};
    private ApiHelper urlCodec;



    public StickerDatabase(Context ctx) {
        super(ctx, "sticker.db", null, 1);
        urlCodec = new ApiHelper(ctx);
    }

    /**
     * The item's views value must parse as an int, or parseInt throws before anything is written.
     */
    public void addFavorite(MediaItem ref) {
        // Spaces are escaped before encrypt, and queryWallpapers applies decrypt to the stored
        // value, so the two must stay inverse.
        String encodedImageURL = urlCodec.encrypt(ref.getImage().replace(" ", "%20"));
        String encodedThumbImageURL = urlCodec.encrypt(ref.getThumb().replace(" ", "%20"));

        ContentValues newValues = new ContentValues();
        newValues.put("pid", ref.getId());
        newValues.put("cid", ref.getCatId());
        newValues.put("cname", ref.getCategoryName());
        newValues.put("img", encodedImageURL);
        newValues.put("img_thumb", encodedThumbImageURL);
        // Storing views as a number makes the "views DESC" sort numeric, so 100 ranks above 20,
        // whereas text order would put "20" first.
        newValues.put("views", Integer.parseInt(ref.getViews()));
        newValues.put("total_rate", ref.getTotalRate());
        newValues.put("avg_rate", ref.getAverageRate());
        newValues.put("total_download", ref.getTotalDownload());
        newValues.put("tags", ref.getTags());
        newValues.put("type", ref.getType());
        newValues.put("res", ref.getResolution());
        newValues.put("size", ref.getSize());
        newValues.put("colors", ref.getColors());

        // On a duplicate pid, insert logs the conflict and returns -1 instead of throwing; the
        // returned row id is not used.
        database.insert("fav", null, newValues);
    }

    /**
     * Reads all rows of tblname, which must have the columns in columnNames; sort and color must
     * not be null, since the switch and split would throw on null.
     */
    public ArrayList<MediaItem> queryWallpapers(String tblname, String sort, String min_size, String color) {

        String orderBy = "";
        ArrayList<MediaItem> wlist = new ArrayList<>();

        // An unknown sort key leaves caseVal at -1 and orderBy at "", which the query treats as no
        // ORDER BY, so rows come back in table order.
        int caseVal = -1;
        switch (sort) {
            case "":
                caseVal = 0;
                break;
            case "id":
                caseVal = 1;
                break;
            case "views":
                caseVal = 2;
                break;
            case "rate":
                caseVal = 3;
                break;
        }

        switch (caseVal) {
            case 0:
                orderBy = null;
                break;
            case 1:
                orderBy = idColumn + " DESC";
                break;
            case 2:
                orderBy = "views DESC";
                break;
            case 3:
                orderBy = "avg_rate DESC";
                break;
        }

        Cursor cursor = database.query(tblname, columnNames, null, null, null, null, orderBy);

        if (cursor != null) {
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {

                    String pid = cursor.getString(cursor.getColumnIndex("pid"));
                    String cid = cursor.getString(cursor.getColumnIndex("cid"));
                    String cname = cursor.getString(cursor.getColumnIndex("cname"));
                    // The %20 escapes added on insert survive decrypt, so these URLs come back
                    // escaped.
                    String wurl = urlCodec.decrypt(cursor.getString(cursor.getColumnIndex("img")));
                    String wurl_thumb = urlCodec.decrypt(cursor.getString(cursor.getColumnIndex("img_thumb")));
                    String views = String.valueOf(cursor.getInt(cursor.getColumnIndex("views")));
                    String total_rate = cursor.getString(cursor.getColumnIndex("total_rate"));
                    String avg_rate = cursor.getString(cursor.getColumnIndex("avg_rate"));
                    String total_download = cursor.getString(cursor.getColumnIndex("total_download"));
                    String tags = cursor.getString(cursor.getColumnIndex("tags"));
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    String res = cursor.getString(cursor.getColumnIndex("res"));
                    String size = cursor.getString(cursor.getColumnIndex("size"));
                    // Doubling commas before the split puts empty entries between colors:
                    // "red,blue" becomes "red,,blue" and splits to red, "", blue. remove("") drops
                    // only the first empty entry, so with three or more colors some empty strings
                    // stay.
                    String wall_color = cursor.getString(cursor.getColumnIndex("colors")).replace(",", ",,");

                    List<String> wall_color_list = new ArrayList<>(Arrays.asList(wall_color.split(",")));
                    wall_color_list.remove("");

                    // The filter splits on single commas, so "red,green" gives red and green; an
                    // empty filter splits to one "", which remove("") clears, so every row is
                    // kept.
                    List<String> com_color_list = new ArrayList<>(Arrays.asList(color.split(",")));
                    com_color_list.remove("");

                    // keep the item if no color filter is given or one of its colors matches
                    boolean matchesColor = false;
                    if (com_color_list.size() > 0) {

                        // An item with no stored colors never matches a non-empty filter.
                        if (wall_color_list.size() > 0) {

                            for (String cur_wall_color : com_color_list) {
                                if (wall_color_list.contains(cur_wall_color)) {
                                    matchesColor = true;
                                    break;
                                }
                            }

                        }

                    } else {
                        matchesColor = true;
                    }

                    if (matchesColor) {
                        // The item receives the comma-doubled wall_color string, not the stored
                        // value.
                        MediaItem mItem = new MediaItem(pid, cid, cname, wurl, wurl_thumb, wall_color, views, total_rate, avg_rate, total_download, tags, type);
                        mItem.setResolution(res);
                        mItem.setSize(size);
                        wlist.add(mItem);
                    }

                    // Without this step, the loop would read the first row cursor.getCount()
                    // times.
                    cursor.moveToNext();

                }

            }
            cursor.close();
        }

        return wlist;
    }

    /**
     * Binds id as a query argument and returns true when fav holds a row with that pid; the cursor
     * is closed on both paths.
     */
    public Boolean isFavorite(String id) {
        String[] selectionArgs = {id};
        String selection = "pid=?";
        Cursor c = database.query("fav", columnNames, selection, selectionArgs, null, null, null);

        if (c != null) {
            if (c.getCount() > 0) {
                c.close();
                return true;
            }
        }

        try {
            c.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Deletes the fav row with this pid; an id with no row leaves the table unchanged.
     */
    public void removeFavorite(String id) {
        database.delete("fav", "pid=?", new String[]{id});
    }

    /**
     * SQLiteOpenHelper calls this only when sticker.db does not exist yet; a failing statement
     * skips the statements after it, and the exception is only printed.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {

        try {
            database.execSQL("CREATE TABLE stickers ( _id INTEGER primary key AUTOINCREMENT,sid String, sidentifier String);");
            database.execSQL("CREATE TABLE stickerbook ( _id INTEGER primary key AUTOINCREMENT, identifier String, json Text);");
            database.execSQL(CREATE_CAT_TABLE);
            database.execSQL(CREATE_CATLIST_TABLE);
            database.execSQL(CREATE_FAV_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs when the version passed to the constructor, now 1, is raised; every table is dropped
     * and rebuilt, so all favorites and cached rows are lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

        database.execSQL("DROP TABLE IF EXISTS stickers");
        database.execSQL("CREATE TABLE stickers ( _id INTEGER primary key AUTOINCREMENT,sid String, sidentifier String);");
        database.execSQL("DROP TABLE IF EXISTS stickerbook");
        database.execSQL("CREATE TABLE stickerbook ( _id INTEGER primary key AUTOINCREMENT, identifier String, json Text);");
        database.execSQL("DROP TABLE IF EXISTS cat");
        database.execSQL(CREATE_CAT_TABLE);
        database.execSQL("DROP TABLE IF EXISTS catlist");
        database.execSQL(CREATE_CATLIST_TABLE);
        database.execSQL("DROP TABLE IF EXISTS fav");
        database.execSQL(CREATE_FAV_TABLE);

    }

}
