/*
 * Holds one chapter as a plain data bean: a Cover, a Catalog, a list of Line rows and a Meta, each
 * a public field with a get/set pair that only reads or stores the reference. Line holds string
 * fields whose accessor names mostly differ from the fields they touch, but every getter has a
 * setter that writes the same field, so a value stored through one pair reads back through that
 * pair.
 */
package records;

import shared.Cover;
import shared.Meta;
import catalog.Catalog;

import java.util.List;

public class Chapter {
	
	public Cover cover;
	public Catalog catalog;
	/**
	 * Null until setLines or a direct write; getLines returns this same list object, so edits by a
	 * caller change the chapter's rows.
	 */
	public List<Line> lines;
	public Meta meta;
	public Chapter() {}
	
	/**
	 * Fields start as null, unlike Volume.Page; icon, temp, level and fxTime have no accessors and
	 * are read or written only as public fields.
	 */
	public static class Line {
		public String notes;
		public String label;
		public String author;
		public String edition;
		public String isbn;
		public String summary;
		public String series;
		public String keywords;
		public String title;
		public String publisher;
		public String year;
		public String keywordsText;
		public String genre;
		public String language;
		/** One hourly forecast row of the weather list: icon code, temperature, wind level, forecast time. */
		public String icon;
		public String temp;
		public String level;
		public String fxTime;
		public Line() {}
		/**
		 * Most pairs touch a differently named field: getNotes and setNotes both use genre, so a
		 * value stored with setNotes is not seen through getGenre, which reads series.
		 */
		public String getNotes() {
			return genre;
		}
		public String getLabel() {
			return language;
		}
		public String getAuthor() {
			return notes;
		}
		public String getEdition() {
			return title;
		}
		/**
		 * Pairs with setSubtitle, since both use author; likewise getPublisher goes with
		 * setEditionText (edition), getYear with setIsbnText (isbn) and getSummaryText with
		 * setIsbn (summary).
		 */
		public String getAuthorName() {
			return author;
		}
		public String getSummary() {
			return year;
		}
		public String getSeries() {
			return publisher;
		}
		public String getKeywords() {
			return keywordsText;
		}
		public String getTitle() {
			return label;
		}
		public String getPublisher() {
			return edition;
		}
		public String getYear() {
			return isbn;
		}
		public String getSummaryText() {
			return summary;
		}
		public String getGenre() {
			return series;
		}
		public String getLanguage() {
			return keywords;
		}
		public void setNotes(String value) {
			genre = value;
		}
		public void setLabel(String value) {
			language = value;
		}
		public void setAuthor(String value) {
			notes = value;
		}
		public void setEdition(String value) {
			title = value;
		}
		public void setSubtitle(String value) {
			author = value;
		}
		public void setSummary(String value) {
			year = value;
		}
		public void setSeries(String value) {
			publisher = value;
		}
		public void setKeywords(String value) {
			keywordsText = value;
		}
		public void setTitle(String value) {
			label = value;
		}
		public void setEditionText(String value) {
			edition = value;
		}
		public void setIsbnText(String value) {
			isbn = value;
		}
		public void setIsbn(String value) {
			summary = value;
		}
		public void setGenre(String value) {
			series = value;
		}
		public void setLanguage(String value) {
			keywords = value;
		}
	}
	
	public Cover getCover() {
		return cover;
	}
	public Catalog getCatalog() {
		return catalog;
	}
	public List<Line> getLines() {
		return lines;
	}
	public Meta getMeta() {
		return meta;
	}
	public void setCover(Cover value) {
		cover = value;
	}
	public void setCatalog(Catalog value) {
		catalog = value;
	}
	public void setLines(List<Line> value) {
		lines = value;
	}
	public void setMeta(Meta value) {
		meta = value;
	}
}
