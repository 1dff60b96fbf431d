/*
 * Builds the data for a document-type volume chart. validateInput checks the request, and getData
 * picks a drill level from the optional sender, receiver and hour-of-day values. getData then
 * looks up the matching named query for top or bottom ordering, fills a parameter map and runs the
 * query through the store. The same map and the query result are returned together in BuildInputs,
 * which the builder from getChartOutputBuilder turns into chart output. Only one instance exists,
 * shared through getInstance.
 */
package com.zallador.app.tn.charting.query.charts;

import com.zallador.app.tn.charting.query.common.AbstractTxVolSummaryChart;
import com.zallador.app.tn.charting.query.common.BuildInputs;
import com.zallador.app.tn.charting.query.common.DBStoreInputBean;
import com.zallador.app.tn.charting.query.common.HalfHoursOfAnHourTZ;
import com.zallador.app.tn.charting.query.common.IChart;
import com.zallador.app.tn.charting.query.common.IChartOutputBuilder;
import com.zallador.app.tn.charting.query.common.IDBStore;
import com.zallador.app.tn.charting.query.common.TimeRange;
import com.zallador.app.tn.charting.query.outputbuilders.TxVolSummaryByDoctypeBuilder;
import com.wm.data.IData;
import com.wm.data.ValuesEmulator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.joda.time.DateTimeZone;

public final class TxVolSummaryByDoctypeChart extends AbstractTxVolSummaryChart {

    private static IChart instance = new TxVolSummaryByDoctypeChart();

    private TxVolSummaryByDoctypeChart() {

    }

    public static IChart getInstance() {
        return instance;
    }

    public boolean validateInput(IData input) {

        // All five keys must be present before any value is checked; the checks then stop at the
        // first that fails.
        if (keyPresent(
                new HashSet<String>() {{
                    add("date");
                    add("window");
                    add("tier");
                    add("tz");
                    add("count");
                }},
                input
        )) {
            if (isDateCorrect(ValuesEmulator.getString(input, "date"))
                    && isWindowCorrect(ValuesEmulator.getString(input, "window"))
                    && isTierCorrect(ValuesEmulator.getString(input, "tier"))
                    && isTimezoneCorrect(ValuesEmulator.getString(input, "tz"))
                    && isCountCorrect(ValuesEmulator.getInt(input, "count")))
                return true;
        }

        return false;
    }

    public BuildInputs getData(IData input, IDBStore store) throws SQLException {

        try {
            final TimeRange timeRange = getTimeConditionForSelect(input);
            DateTimeZone clientTZ = DateTimeZone.forID(ValuesEmulator.getString(input, "tz"));

            String hourOfDay = ValuesEmulator.getString(input, "hourofday");

            String senderId = ValuesEmulator.getString(input, "senderId");
            String receiverId = ValuesEmulator.getString(input, "receiverId");


            // Determine Drill Level
            int level = 0;
            // Level 1 needs both sender and receiver; level 2 also needs hourofday. An hour
            // without both parties stays at level 0: senderId "A" with hourofday "9" and no
            // receiverId runs the query with no drill filter.
            if (senderId != null && receiverId != null) level = 1;
            if (hourOfDay != null && senderId != null && receiverId != null) level = 2;


            // Prepare necessary variables based on drill level
            HalfHoursOfAnHourTZ halfHours = HalfHoursOfAnHourTZ.getDefault();

            // The default halves stay in place for levels 0 and 1, where they are not put in the
            // map.
            if (level == 2) {
                // A non-numeric hour throws NumberFormatException, which the catch below does not
                // handle.
                int hInt = Integer.parseInt(hourOfDay);
                halfHours = new HalfHoursOfAnHourTZ(hInt, clientTZ, getServerTimeZone());
            }


            //Top / Bottom
            String ordering = "top".equals(ValuesEmulator.getString(input, "tier")) ? "DESC" : "ASC";

            // Row Count
            Integer count = Integer.parseInt(ValuesEmulator.getString(input, "count"));


            // Prepare identifier and parameter map based on drill levels
            Map<String, Object> mapIdentifierLiteralValues = new HashMap<String, Object>(9) {{
                put("SDATE", timeRange.getStartDate());
                put("EDATE", timeRange.getEndDate());
                put("SHALF", timeRange.getStartHalf());
                put("EHALF", timeRange.getEndHalf());
                put("LIMIT", count);
            }};

            // Always replaced, since level is 0, 1 or 2 here.
            String[] identifierAndQuery = new String[0];

            if (level == 0) {
                // The query name is facet, drill code and ordering; level 1 with tier "top" looks
                // up "charting.facet.doctype.drill.SR.DESC".
                identifierAndQuery = store.getIdentifierAndQuery("charting.facet.doctype.drill.none." + ordering);
            } else if (level == 1) {
                identifierAndQuery = store.getIdentifierAndQuery("charting.facet.doctype.drill.SR." + ordering);

                mapIdentifierLiteralValues.put("DRILLSENDER", senderId);
                mapIdentifierLiteralValues.put("DRILLRECEIVER", receiverId);

            } else if (level == 2) {
                identifierAndQuery = store.getIdentifierAndQuery("charting.facet.doctype.drill.HSR." + ordering);

                // A one-hour drill is sent as the two half-hour values the helper derived from the
                // client hour and both time zones.
                mapIdentifierLiteralValues.put("DRILLHALF", new ArrayList(Arrays.asList(halfHours.getHalfOne(), halfHours.getHalfTwo())));
                mapIdentifierLiteralValues.put("DRILLSENDER", senderId);
                mapIdentifierLiteralValues.put("DRILLRECEIVER", receiverId);

                // The whole helper object is kept in the map, which BuildInputs also receives.
                mapIdentifierLiteralValues.put("HOUROBJECT", halfHours);

            }


            // Prepare Store Input Bean
            DBStoreInputBean storeInput = new DBStoreInputBean(identifierAndQuery, mapIdentifierLiteralValues);

            // Return the Output BuildInputs by querying the database


            return new BuildInputs(mapIdentifierLiteralValues, store.query(storeInput));

        } catch (SQLException sqle) {
            // Only SQLException is caught, and it is rethrown unchanged; parse errors pass through
            // as they are.
            throw sqle;
        }
    }


    public IChartOutputBuilder getChartOutputBuilder() {
        return TxVolSummaryByDoctypeBuilder.getInstance();
    }

}
