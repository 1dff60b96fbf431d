/*
 * Sets the database properties, then builds the schema with two partners, one document type and
 * one stored document, and registers two services that print their input. It then starts the task
 * manager, publishes three transaction summaries and prints a chart faceted by sender. Last, it
 * runs one delivery of the stored document, prints the task's output and shuts the manager down.
 * The properties come first because Datastore reads them when it loads.
 */
import com.wm.app.b2b.server.Service;
import com.wm.app.tn.db.BizDocStore;
import com.wm.app.tn.delivery.DeliveryService;
import com.wm.app.tn.delivery.GuaranteedJob;
import com.wm.app.tn.delivery.JobMgr;
import com.wm.data.IData;
import com.wm.data.IDataFactory;
import com.wm.data.ValuesEmulator;
import com.zallador.app.tn.charting.persistence.PopulateTxnSummaryData;
import com.zallador.app.tn.charting.persistence.TransactionSummaryData;
import com.zallador.app.tn.charting.query.common.TxSummaryChartsAPIProcessor;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Scanner;

/**
 * An example host: it does the host server's part (settings, schema, registered services, start)
 * on the stand-ins, then records transactions, prints a chart, delivers one document and stops.
 */
public class ExampleHost {

	public static void main(String[] args) throws Exception {
		// These must be set before anything loads Datastore, whose static block opens one
		// connection with them to set DBTYPE.
		System.setProperty("tn.db.driver", "standin.oracle.OracleStandInDriver");
		System.setProperty("tn.db.url", "jdbc:standin-oracle:example");
		System.setProperty("net.sf.ehcache.skipUpdateCheck", "true");
		System.setProperty("tn.eda.events.deliveryTasks", "true");
		System.setProperty("tn.task.sweepTime", "1");
		// Loading the driver class registers it with DriverManager before the connection below is
		// requested.
		Class.forName("standin.oracle.OracleStandInDriver");
		try (Connection conn = DriverManager.getConnection("jdbc:standin-oracle:example");
				Statement stmt = conn.createStatement()) {
			InputStream in = ExampleHost.class.getResourceAsStream("/schema.sql");
			// The "\A" delimiter makes the scanner return the whole resource as one token, which
			// is then cut at each ';', so no statement in schema.sql may hold a ';' of its own.
			for (String sql : new Scanner(in, "UTF-8").useDelimiter("\\A").next().split(";"))
				if (!sql.replaceAll("(?m)^\\s*--.*$", "").trim().isEmpty())
					stmt.execute(sql);
			// The two partners and the document type are the rows that the document inserted below
			// refers to by id.
			stmt.execute("INSERT INTO Partner (PartnerID, CorporationName, Deleted) VALUES ('acme', 'Acme Corp', 0)");
			stmt.execute("INSERT INTO Partner (PartnerID, CorporationName, Deleted) VALUES ('globex', 'Globex Inc', 0)");
			stmt.execute("INSERT INTO BizDocTypeDef (TypeID, TypeName, Deleted) VALUES ('po', 'Purchase Order', 0)");
			stmt.execute("INSERT INTO BizDoc (DocID, DocTypeID, SenderID, ReceiverID, NativeID, RoutingStatus, "
					+ "UserStatus, RepeatNum) VALUES ('doc1', 'po', 'acme', 'globex', 'PO-1', 'DONE', 'NEW', 0)");
		}

		Service.register("pub.event.nerv:send", new Service.Handler() {
			public IData invoke(IData input) {
				System.out.println("event sent: " + input);
				return null;
			}
		});
		Service.register("example.delivery:send", new Service.Handler() {
			public IData invoke(IData input) {
				System.out.println("delivery service got: " + input);
				IData out = IDataFactory.create();
				ValuesEmulator.put(out, "receipt", "delivered " + ValuesEmulator.get(input, "data"));
				return out;
			}
		});

		JobMgr mgr = JobMgr.init();

		long now = System.currentTimeMillis();
		Date today = new Date(now);
		// Epoch milliseconds divided by 1800000 (30 minutes) and taken modulo 48 give the
		// half-hour of the UTC day, 0 to 47; at 13:40 UTC that is 27.
		int half = (int) ((now / 1800000L) % 48);
		// Two records name the first sender and one names the second, all with the same receiver,
		// type, document, half-hour and date.
		for (String sender : new String[] {"acme", "acme", "globex"})
			PopulateTxnSummaryData.publishTxnData(new TransactionSummaryData(sender, "globex", "po", "doc1", half, today));
		IData chart = IDataFactory.create();
		ValuesEmulator.put(chart, "facet", "Sender");
		// java.sql.Date.toString gives the yyyy-mm-dd form.
		ValuesEmulator.put(chart, "date", today.toString());
		ValuesEmulator.put(chart, "window", "daily");
		ValuesEmulator.put(chart, "tz", "Etc/GMT");
		ValuesEmulator.put(chart, "tier", "top");
		ValuesEmulator.put(chart, "count", "5");
		System.out.println("Sender chart: " + TxSummaryChartsAPIProcessor.process(chart));

		IData data = IDataFactory.create();
		ValuesEmulator.put(data, "note", "first order");
		// The service's second and third parts, joined with ':', equal the name registered above
		// for the delivery handler.
		GuaranteedJob job = new GuaranteedJob(BizDocStore.getDocument("doc1", true),
				new DeliveryService("example", "example.delivery", "send"), data);
		mgr.startJob(job, false);
		System.out.println("task output: " + mgr.getJobOutput(job.getJobId(), 10000));

		mgr.shutdown(false);
	}
}
