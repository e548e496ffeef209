package databinding

/** The ticket detail screen's binding (layout ticket_detail). */
typealias ActivityHolder2 = neo.android.ctscroge.tjb.databinding.TicketDetailBinding
