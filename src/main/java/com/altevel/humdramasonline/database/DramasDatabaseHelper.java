/*
 * Keeps a SQLite store of drama episodes, a list of drama ids to skip and source-to-target merge
 * pairs. Episodes come from a bundled JSON asset (importEpisodes, which replaces every row) or
 * from EpisodeData lists (saveEpisodes, which adds rows). Both paths derive episode and part
 * numbers from the title and drop titles whose episode number stays -1. The read methods combine
 * the tables: loadSkipList adds every merge source to the stored skip ids, loadDramaSummaries
 * lists distinct dramas minus that list, and loadEpisodesForDrama also gathers the episodes of
 * dramas merged into the requested one.
 */
package com.altevel.humdramasonline.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.altevel.humdramasonline.dramas.Drama;
import com.altevel.humdramasonline.episodes.Episode;
import com.altevel.humdramasonline.retrofit.model.DramaMerge;
import com.altevel.humdramasonline.retrofit.model.DramasToMerge;
import com.altevel.humdramasonline.retrofit.model.EpisodeData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DramasDatabaseHelper extends SQLiteOpenHelper {

    /**
     * onUpgrade only rebuilds the schema when the new version equals this value.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "dramasdatabase.db";
    /**
     * Used by readAsset to reach the app's bundled assets.
     */
    Context context;

    public DramasDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        // An upgrade to any other version leaves the schema as it is.
        if (newV == DATABASE_VERSION) {
            // Versions up to 2 had an incompatible episodes table
            if (oldV <= 2) {
                db.delete("episodes_table", null, new String[0]);
                db.execSQL("DROP TABLE IF EXISTS episodes_table");
            }
            createTables(db);
        }
    }

    /**
     * Only ASCII digits count, so other Unicode digit characters end a number.
     */
    private boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    // Reads the number following " p" (e.g. "part 2" / "p2"); 0 when none
    private int parsePartNumber(String title) {
        // Removing "art " turns "part 2" into "p2", so the scan below can match it; for example
        // "Drama Ep 5 Part 2" becomes "drama ep 5 p2" and yields 2.
        String t = title.toLowerCase().replace("art ", "");
        // The scan stops one short of the end so charAt(i + 1) stays in range; a " p" not followed
        // by digits is passed over and the scan goes on, and the first " p" with digits wins.
        for (int i = 0; i < t.length()-1; i++) {
            if (t.charAt(i) == ' ' && t.charAt(i + 1) == 'p') {
                String numStr = "";
                for (int j = i + 2; j < t.length(); j++) {
                    if (isDigit(t.charAt(j)))
                        numStr += t.charAt(j);
                    else
                        break;
                }
                if (numStr.length() > 0)
                    return Integer.parseInt(numStr);
            }
        }
        // A "p" at the very start of the title has no space before it, so it is never read as a
        // part.
        return 0;
    }

    // Reads the number following "ep"; -1 for promos or no number, 10000 for a last episode without number
    private int parseEpisodeNumber(String title) {
        // Removing "isode " turns "episode 12" into "ep12"; digits must follow "ep" directly, so
        // "ep 3" yields no number in the scan below.
        String t = title.toLowerCase().replace("isode ", "");
        // Any "ep" in the title, even inside a word like "deep", skips both the promo and the last
        // checks here; a last episode whose "ep" has no number is still found after the scan.
        if (t.contains("promo") && !t.contains("ep"))
            return -1;
        else if (isLast(t) && !t.contains("ep"))
            return 10000;
        else {
            // The first "ep" followed at once by digits gives the number; for example "Episode 12
            // Part 1" becomes "ep12 part 1" and yields 12.
            for (int i = 0; i < t.length()-1; i++) {
                if (t.charAt(i) == 'e' && t.charAt(i + 1) == 'p') {
                    String numStr = "";
                    for (int j = i + 2; j < t.length(); j++) {
                        if (isDigit(t.charAt(j)))
                            numStr += t.charAt(j);
                        else
                            break;
                    }
                    if (numStr.length() > 0)
                        return Integer.parseInt(numStr);
                }
            }
        }
        // Reached when no "ep" had digits after it: a last or final episode still gets 10000,
        // anything else -1.
        return isLast(t) ? 10000 : -1;
    }

    /**
     * Matches "ost" only as a whole word: between spaces, after a space at the end, or before a
     * space at the start; a title that is exactly "ost" does not match.
     */
    private boolean isOst(String title) {
        return title.contains(" ost ") || (title.contains(" ost") && title.endsWith("ost")) ||
                title.contains("ost ") && title.startsWith("ost");
    }

    /**
     * Same whole-word rule as isOst, applied to "last" and "final"; callers pass lowercase text.
     */
    private boolean isLast(String title) {
        return title.contains(" last ") || (title.contains(" last") && title.endsWith("last")) ||
                title.contains("last ") && title.startsWith("last") || title.contains(" final ") ||
                (title.contains(" final") && title.endsWith("final")) ||
                title.contains("final ") && title.startsWith("final");
    }

    /**
     * Expects the asset's root to hold a "data" array and an integer "version"; all episode rows
     * are deleted and the new ones inserted in one transaction, and the asset's version is
     * returned.
     */
    public int importEpisodes() throws IOException, JSONException {
        JSONObject root = new JSONObject(readAsset("episodes_data.json"));

        JSONArray data = root.getJSONArray("data");
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        db.delete("episodes_table", null, new String[0]);
        ContentValues values = new ContentValues();
        for (int i = 0; i < data.length(); i++) {
            JSONObject episodeData = (JSONObject) data.get(i);
            // This trimmed lowercase copy is only used for the OST check; the parsers get the raw
            // title and lowercase it themselves.
            String episode_title = episodeData.getString("episode_title").trim().toLowerCase();
            int epNum = parseEpisodeNumber(episodeData.getString("episode_title"));
            int epPartNum = parsePartNumber(episodeData.getString("episode_title"));

            // OST videos get episode number 0, which overrides a -1 from the parser so they pass
            // the filter below.
            if (isOst(episode_title))
                epNum = 0;

            // Promos and titles without a readable number or last marker are not stored.
            if (epNum != -1) {
                // One ContentValues is reused, so it is cleared before each row.
                values.clear();
                values.put("episode_number", epNum);
                values.put("episode_part_number", epPartNum);
                values.put("title", episodeData.getString("episode_title"));
                values.put("video_id", episodeData.getString("episode_id"));
                values.put("position", episodeData.getInt("position"));
                values.put("version", episodeData.getInt("version"));
                values.put("video_published_at", episodeData.getString("published_at"));
                values.put("drama_id", episodeData.getString("drama_id"));
                values.put("drama_name", episodeData.getString("drama_title"));
                values.put("drama_published_at", episodeData.getString("drama_published_at"));
                db.insert("episodes_table", null, values);
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

        // Read from the parsed JSON, so it is still available after the database is closed.
        return root.getInt("version");
    }

    /**
     * Sizes the buffer from available() and decodes the bytes with the platform default charset.
     */
    public String readAsset(String assetNameWithExtension) throws IOException {
        AssetManager assets = context.getAssets();
        InputStream stream = assets.open(assetNameWithExtension);
        byte[] buffer = new byte[stream.available()];
        stream.read(buffer);
        stream.close();
        return new String(buffer);
    }

    public void createTables(SQLiteDatabase db) {
        // Each episode row repeats its drama's id, name and publish date, which is what
        // loadDramaSummaries derives the drama list from.
        db.execSQL("CREATE TABLE episodes_table (_id INTEGER PRIMARY KEY, episode_number INTEGER, " +
                "episode_part_number INTEGER, title TEXT, video_id TEXT, position INTEGER, version INTEGER, video_published_at TEXT, " +
                "drama_id TEXT, drama_name TEXT, drama_published_at TEXT ) ");
        db.execSQL("CREATE TABLE dramas_skip_table (_id INTEGER PRIMARY KEY, drama_id TEXT ) ");
        db.execSQL("CREATE TABLE dramas_merge_table (_id INTEGER PRIMARY KEY, from_drama_id TEXT, to_drama_id TEXT ) ");
    }

    /**
     * Replaces the whole skip table; an empty list leaves it empty, and duplicate ids become
     * separate rows.
     */
    public void saveSkipList(ArrayList<String> skipDramas) throws IOException, JSONException {

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        db.delete("dramas_skip_table", null, new String[0]);
        ContentValues values = new ContentValues();
        for (int i = 0; i < skipDramas.size(); i++) {
            values.clear();
            values.put("drama_id", skipDramas.get(i));
            db.insert("dramas_skip_table", null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * Replaces every stored merge pair with the given ones and returns true once committed.
     */
    public boolean saveMergeList(DramasToMerge dramasToMerge) {

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        db.delete("dramas_merge_table", null, new String[0]);
        ContentValues values = new ContentValues();
        // The values are not cleared between rows, but both keys are overwritten on each pass.
        for (int i = 0; i < dramasToMerge.getData().size(); i++) {
            values.put("from_drama_id", dramasToMerge.getData().get(i).getSource());
            values.put("to_drama_id", dramasToMerge.getData().get(i).getTarget());
            db.insert("dramas_merge_table", null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return true;
    }

    /**
     * Adds rows without deleting existing ones, applying the same title rules as importEpisodes.
     */
    public boolean saveEpisodes(List<EpisodeData> episodes) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        for (int i = 0; i < episodes.size(); i++) {
            EpisodeData episodeData = episodes.get(i);
            String episode_title = episodeData.getEpisodeTitle().trim().toLowerCase();
            int epNum = parseEpisodeNumber(episodeData.getEpisodeTitle());
            int epPartNum = parsePartNumber(episodeData.getEpisodeTitle());

            if (isOst(episode_title))
                epNum = 0;

            if (epNum != -1) {
                values.clear();
                values.put("episode_number", epNum);
                values.put("episode_part_number", epPartNum);
                values.put("title", episodeData.getEpisodeTitle());
                values.put("video_id", episodeData.getEpisodeId());
                values.put("position", episodeData.getPosition());
                values.put("version", episodeData.getVersion());
                values.put("video_published_at", episodeData.getPublishedAt());
                values.put("drama_id", episodeData.getDramaId());
                values.put("drama_name", episodeData.getDramaTitle());
                values.put("drama_published_at", episodeData.getDramaPublishedAt());
                db.insert("episodes_table", null, values);
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return true;
    }

    /**
     * Reads every merge pair; on an empty table the count is 0 and an empty list is returned.
     */
    public DramasToMerge loadMergeList() {
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.query("dramas_merge_table", null, null, new String[0], null, null, "");
        c.moveToFirst();
        DramasToMerge mergeList = new DramasToMerge();
        List<DramaMerge> dramas = new ArrayList<DramaMerge>();
        int count = c.getCount();
        for (int i = 0; i < count; i++) {
            DramaMerge e = new DramaMerge();
            e.setSource(c.getString(c.getColumnIndex("from_drama_id")));
            e.setTarget(c.getString(c.getColumnIndex("to_drama_id")));
            dramas.add(e);
            c.moveToNext();
        }
        c.close();
        mergeList.setData(dramas);
        return mergeList;
    }

    // Returns the drama's episodes together with those of dramas merged into it
    public ArrayList<Episode> loadEpisodesForDrama(String drama_id) {
        DramasToMerge mergeList = loadMergeList();
        ArrayList<String> dramaIds = new ArrayList<>();
        for (int i = 0; i < mergeList.getData().size(); i++) {
            // Only the target is trimmed before comparing, so the requested id must match it
            // exactly after trimming.
            if (mergeList.getData().get(i).getTarget().trim().equals(drama_id))
                dramaIds.add(mergeList.getData().get(i).getSource());
        }
        // One extra placeholder per source; for target X with sources A and B this gives
        // "drama_id=? OR drama_id=? OR drama_id=?".
        String selection = "drama_id=?";
        for (int i = 0; i < dramaIds.size(); i++) {
            selection += " OR drama_id=?";
        }
        // The requested id goes first so the arguments line up as [X, A, B] with the placeholders.
        dramaIds.add(0, drama_id);
        String[] selectionArgs = new String[dramaIds.size()];
        for (int i = 0; i < selectionArgs.length; i++) {
            selectionArgs[i] = dramaIds.get(i);
        }
        SQLiteDatabase db = getReadableDatabase();
        // An empty orderBy adds no ORDER BY, so the row order is left to SQLite.
        Cursor c = db.query("episodes_table", null, selection, selectionArgs, null, null, "");
        c.moveToFirst();
        ArrayList<Episode> episodes = new ArrayList<Episode>();
        int count = c.getCount();
        for (int i = 0; i < count; i++) {
            episodes.add(new Episode(
                    c.getInt(c.getColumnIndex("episode_number")),
                    c.getInt(c.getColumnIndex("episode_part_number")),
                    c.getString(c.getColumnIndex("title")),
                    c.getString(c.getColumnIndex("video_id")),
                    c.getInt(c.getColumnIndex("position")),
                    c.getInt(c.getColumnIndex("version")),
                    c.getString(c.getColumnIndex("video_published_at")),
                    c.getString(c.getColumnIndex("drama_id")),
                    c.getString(c.getColumnIndex("drama_name")),
                    c.getString(c.getColumnIndex("drama_published_at"))
                    ));
            c.moveToNext();
        }
        c.close();

        db.close();
        return episodes;
    }

    // Skipped dramas plus every drama that is merged into another one
    public ArrayList<String> loadSkipList() {
        // Merge sources are added so that merged dramas do not show up on their own in
        // loadDramaSummaries.
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query("dramas_skip_table", null, null, new String[0], null, null, "");
        c.moveToFirst();
        ArrayList<String> skipDramas = new ArrayList<String>();
        int count = c.getCount();
        for (int i = 0; i < count; i++) {
            skipDramas.add(c.getString(c.getColumnIndex("drama_id")));
            c.moveToNext();
        }
        c.close();
        DramasToMerge mergeList = loadMergeList();
        for (int i = 0; i < mergeList.getData().size(); i++) {
            // The contains check keeps merge sources from being added twice, but duplicate rows
            // from the skip table stay.
            if (!skipDramas.contains(mergeList.getData().get(i).getSource()))
                skipDramas.add(mergeList.getData().get(i).getSource());
        }
        db.close();
        return skipDramas;
    }

    public ArrayList<Drama> loadDramaSummaries() {
        ArrayList<String> skip = loadSkipList();
        SQLiteDatabase db = getReadableDatabase();
        // DISTINCT applies to all three columns, so a drama whose name or publish date differs
        // between rows appears more than once.
        Cursor c = db.rawQuery("SELECT DISTINCT drama_id, drama_name, drama_published_at FROM episodes_table", null);
        c.moveToFirst();
        ArrayList<Drama> dramas = new ArrayList<Drama>();
        int count = c.getCount();
        for (int i = 0; i < count; i++) {
            // Each row does a linear search of the skip list.
            if (skip.indexOf(c.getString(c.getColumnIndex("drama_id"))) < 0)
                dramas.add(new Drama(
                        c.getString(c.getColumnIndex("drama_id")),
                        c.getString(c.getColumnIndex("drama_name")),
                        c.getString(c.getColumnIndex("drama_published_at"))
                ));
            c.moveToNext();
        }
        c.close();
        db.close();
        return dramas;
    }

}
