/*
 * Wraps the ticket list that parseTicketList builds from a JSON array.
 */
package app.train

data class TrainTicketListData(val list:List<TrainTicketCalendarBean>)
