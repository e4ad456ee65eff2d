package unnamed

/** The broker books (names and records, `broker_store`) under the name the reset and copy actions use. */
typealias BrokerRepository = BreakStore
