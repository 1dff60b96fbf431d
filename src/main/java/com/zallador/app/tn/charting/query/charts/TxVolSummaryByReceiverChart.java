/*
 * Builds the data for a receiver volume chart. getData picks a drill level from the optional
 * sender, document type and hour-of-day values and looks up the named query for top or bottom
 * ordering. It fills a parameter map with the time range, row count and drill values, and runs the
 * query through the store. The map and the result come back together in BuildInputs for the
 * builder from getChartOutputBuilder. Only one instance exists, shared through getInstance.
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
import com.zallador.app.tn.charting.query.outputbuilders.TxVolSummaryByReceiverBuilder;
import com.wm.data.IData;
import com.wm.data.ValuesEmulator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.joda.time.DateTimeZone;

public final class TxVolSummaryByReceiverChart extends AbstractTxVolSummaryChart {
    private static IChart instance = new TxVolSummaryByReceiverChart();

    private TxVolSummaryByReceiverChart() {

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

            String doctypeId = ValuesEmulator.getString(input, "doctypeId");
            String hourOfDay = ValuesEmulator.getString(input, "hourofday");

            String senderId = ValuesEmulator.getString(input, "senderId");


            // Determine Drill Level
            int level = 0;
            // Every drill level needs a sender; without one, doctypeId and hourofday are ignored
            // and level stays 0.
            if (senderId != null) level = 1;
            if (senderId != null && doctypeId != null) level = 2;
            // Checked last, so an hour overrides a document type. Sender "A", doctypeId "D" and
            // hourofday "9" give level 3, and "D" is not sent to the query.
            if (hourOfDay != null && senderId != null) level = 3;


            // Prepare necessary variables based on drill level
            HalfHoursOfAnHourTZ halfHours = HalfHoursOfAnHourTZ.getDefault();
            // Only level 3 converts the client hour; a non-numeric hour throws
            // NumberFormatException, which the catch below does not handle.
            if (level == 3) {
                int hInt = Integer.parseInt(hourOfDay);
                halfHours = new HalfHoursOfAnHourTZ(hInt, clientTZ, getServerTimeZone());
            }


            //Top / Bottom
            String ordering = "top".equals(ValuesEmulator.getString(input, "tier")) ? "DESC" : "ASC";

            // Row Count
            Integer count = Integer.parseInt(ValuesEmulator.getString(input, "count"));


            // Prepare identifier and parameter map based on drill levels
            Map<String, Object> mapIdentifierLiteralValues = new HashMap<String, Object>(8) {{
                put("SDATE", timeRange.getStartDate());
                put("EDATE", timeRange.getEndDate());
                put("SHALF", timeRange.getStartHalf());
                put("EHALF", timeRange.getEndHalf());
                put("LIMIT", count);
            }};

            // Always replaced, since level is 0 to 3 here.
            String[] identifierAndQuery = new String[0];

            if (level == 0) {
                identifierAndQuery = store.getIdentifierAndQuery("charting.facet.receiver.drill.none." + ordering);
            } else if (level == 1) {
                identifierAndQuery = store.getIdentifierAndQuery("charting.facet.receiver.drill.S." + ordering);
                mapIdentifierLiteralValues.put("DRILLSENDER", senderId);
            } else if (level == 2) {
                // Sender and document type with tier "top" look up
                // "charting.facet.receiver.drill.DS.DESC".
                identifierAndQuery = store.getIdentifierAndQuery("charting.facet.receiver.drill.DS." + ordering);
                mapIdentifierLiteralValues.put("DRILLDOCTYPE", doctypeId);
                mapIdentifierLiteralValues.put("DRILLSENDER", senderId);
            } else if (level == 3) {
                identifierAndQuery = store.getIdentifierAndQuery("charting.facet.receiver.drill.HS." + ordering);

                // The hour is sent as the two half-hour values the helper derived from the client
                // hour and both time zones, together with the sender.
                mapIdentifierLiteralValues.put("DRILLHALF", new ArrayList(Arrays.asList(halfHours.getHalfOne(), halfHours.getHalfTwo())));
                mapIdentifierLiteralValues.put("DRILLSENDER", senderId);

                // Kept in the map so that it also reaches BuildInputs.
                mapIdentifierLiteralValues.put("HOUROBJECT", halfHours);

            }


            // Prepare Store Input Bean
            DBStoreInputBean storeInput = new DBStoreInputBean(identifierAndQuery, mapIdentifierLiteralValues);

            // Return the Output BuildInputs by querying the database


            return new BuildInputs(mapIdentifierLiteralValues, store.query(storeInput));

        } catch (SQLException sqle) {
            // Only SQLException is caught, and it is rethrown unchanged.
            throw sqle;
        }
    }

    public IChartOutputBuilder getChartOutputBuilder() {
        return TxVolSummaryByReceiverBuilder.getInstance();
    }
}
