/*
 * Keeps one list of dramas that each load clears and refills from the database helper's summaries,
 * so load and getResult hand back the same list instance.
 */
package com.altevel.humdramasonline.database.loader;

import com.altevel.humdramasonline.database.DramasDatabaseHelper;
import com.altevel.humdramasonline.dramas.Drama;

import java.util.ArrayList;

public class DramaLoader implements Loader<Void, ArrayList<Drama>> {
    ArrayList<Drama> dramas = new ArrayList<>();
    public ArrayList<Drama> getDramas() { return dramas; }
    public ArrayList<Drama> load(DramasDatabaseHelper helper, Void param) {
        dramas.clear();
        dramas.addAll(helper.loadDramaSummaries());
        return dramas;
    }
    @Override
    public ArrayList<Drama> getResult() { return getDramas(); }
}
