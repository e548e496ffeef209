package app.flight.ticket

/** The seat table inside a train row: the seat summary adapter. */
typealias TicketTableAdapter = SeatSummaryAdapter
