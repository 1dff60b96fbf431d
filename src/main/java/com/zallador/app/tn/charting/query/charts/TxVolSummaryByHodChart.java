/*
 * Builds the data for an hour-of-day volume chart. getData reads the time range, gets the
 * difference between the client and server time zones and chooses a drill level. It then looks up
 * the named query and runs it through the store with a parameter map. The map and the result come
 * back in BuildInputs for the builder from getChartOutputBuilder. Only one instance exists, shared
 * through getInstance.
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
import com.zallador.app.tn.charting.query.outputbuilders.TxVolSummaryByHodBuilder;
import com.wm.data.IData;
import com.wm.data.ValuesEmulator;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.joda.time.DateTimeZone;

public final class TxVolSummaryByHodChart extends AbstractTxVolSummaryChart {

    private static IChart instance = new TxVolSummaryByHodChart();

    private TxVolSummaryByHodChart() {

    }

    public static IChart getInstance() {
        return instance;
    }

    public boolean validateInput(IData input) {

        // Only date, window and tz are required; this chart reads neither tier nor count.
        if (keyPresent(
                new HashSet<String>() {{
                    add("date");
                    add("window");

                    add("tz");
                }},
                input
        )) {
            if (isDateCorrect(ValuesEmulator.getString(input, "date"))
                    && isWindowCorrect(ValuesEmulator.getString(input, "window"))
                    && isTimezoneCorrect(ValuesEmulator.getString(input, "tz")))
                return true;
        }

        return false;

    }

    public BuildInputs getData(IData input, IDBStore store) throws SQLException {

        try {

            TimeRange timeRange = getTimeConditionForSelect(input);

            DateTimeZone clientTZ = DateTimeZone.forID(ValuesEmulator.getString(input, "tz"));

            // The zone difference comes from the helper and is passed to every query as DHALF.
            Integer dHalf = HalfHoursOfAnHourTZ.getDiffBetweenTimeZone(clientTZ, getServerTimeZone());

            String senderId = ValuesEmulator.getString(input, "senderId");
            String receiverId = ValuesEmulator.getString(input, "receiverId");
            String doctypeId = ValuesEmulator.getString(input, "doctypeId");


            // Determine Drill Level
            int level = 0;
            // Level 1 needs all three of sender, receiver and document type. If any one is
            // missing, the others are ignored and the unfiltered query runs.
            if (senderId != null && receiverId != null && doctypeId != null) level = 1;



            // Hours are always listed in ascending order
            String ordering = "ASC";



            // Prepare identifier and parameter map based on drill levels
            Map<String, Object> mapIdentifierLiteralValues = new HashMap<String, Object>(8) {{
                put("SDATE", timeRange.getStartDate());
                put("EDATE", timeRange.getEndDate());
                put("SHALF", timeRange.getStartHalf());
                put("EHALF", timeRange.getEndHalf());
                put("DHALF", dHalf);
            }};

            // Always replaced, since level is 0 or 1.
            String[] identifierAndQuery = new String[0];

            if (level == 0) {
                identifierAndQuery = store.getIdentifierAndQuery("charting.facet.hour.drill.none." + ordering);
            } else if (level == 1) {
                identifierAndQuery = store.getIdentifierAndQuery("charting.facet.hour.drill.SRD." + ordering);

                mapIdentifierLiteralValues.put("DRILLSENDER", senderId);
                mapIdentifierLiteralValues.put("DRILLRECEIVER", receiverId);
                mapIdentifierLiteralValues.put("DRILLDOCTYPE", doctypeId);
            }




            // Prepare Store Input Bean
            DBStoreInputBean storeInput = new DBStoreInputBean(identifierAndQuery, mapIdentifierLiteralValues);

            // Return the Output BuildInputs by querying the database


            return new BuildInputs(mapIdentifierLiteralValues, store.query(storeInput));

        } catch (SQLException sqle) {
            // Rethrown unchanged; other exceptions are not caught here.
            throw sqle;
        }
    }


    public IChartOutputBuilder getChartOutputBuilder() {
        return TxVolSummaryByHodBuilder.getInstance();
    }

}
