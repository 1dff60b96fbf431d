package standin.oracle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Stand-in for the Oracle database server, which cannot run here: a JDBC driver for URLs
 * "jdbc:standin-oracle:NAME" that opens the in-memory H2 database NAME in Oracle mode (kept
 * alive between connections) and whose connections report "Oracle" as the database product
 * name. Everything else is handed on to H2.
 */
public final class OracleStandInDriver implements Driver {
	public static final String PREFIX = "jdbc:standin-oracle:";

	static {
		try {
			DriverManager.registerDriver(new OracleStandInDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		String h2 = "jdbc:h2:mem:" + url.substring(PREFIX.length()) + ";MODE=Oracle;DB_CLOSE_DELAY=-1";
		final Connection conn = DriverManager.getConnection(h2, info);
		return (Connection) wrap(Connection.class, conn, new Answer() {
			public Object answer(Method m, Object[] args) throws Throwable {
				if (m.getName().equals("getMetaData"))
					return wrap(DatabaseMetaData.class, conn.getMetaData(), new Answer() {
						public Object answer(Method m2, Object[] a2) {
							return m2.getName().equals("getDatabaseProductName") ? "Oracle" : NONE;
						}
					});
				return NONE;
			}
		});
	}

	private static final Object NONE = new Object();

	private interface Answer {
		Object answer(Method m, Object[] args) throws Throwable;
	}

	/** A proxy of the given type that takes the answer where there is one, else calls target. */
	private static Object wrap(Class<?> type, final Object target, final Answer answer) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
				Object a = answer.answer(m, args);
				if (a != NONE)
					return a;
				try {
					return m.invoke(target, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
		});
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
