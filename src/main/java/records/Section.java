/*
 * Holds one section record as a plain data bean: a Cover, a Catalog, a single Cell and a Meta,
 * each a public field with a get/set pair that only reads or stores the reference. Cell keeps
 * fifteen string fields, each with one getter and one setter that read and write it; all but one
 * of those pairs carry the field's own name.
 */
package records;

import shared.Cover;
import shared.Meta;
import catalog.Catalog;

public class Section {
	
	public Cover cover;
	public Catalog catalog;
	/**
	 * A single Cell, where Chapter and Volume keep a list; null until setCell or a direct write,
	 * and getCell returns the same object, so a caller's edits show up here.
	 */
	public Cell cell;
	public Meta meta;
	public Section() {}

	public static class Cell {
		
		/**
		 * Fields start as null, so a Cell built with the no-arg constructor returns null from
		 * every getter until a value is set.
		 */
		public String author;
		public String title;
		public String subtitle;
		public String publisher;
		public String code;
		public String isbn;
		public String genre;
		public String language;
		public String edition;
		public String series;
		public String summary;
		public String keywords;
		public String notes;
		public String label;
		public String format;
		
		public Cell() {}
		
		public String getLabel() {
			return label;
		}
		public String getFormat() {
			return format;
		}
		public String getSubtitle() {
			return subtitle;
		}
		public String getSeries() {
			return series;
		}
		public String getAuthor() {
			return author;
		}
		public String getSummary() {
			return summary;
		}
		public String getKeywords() {
			return keywords;
		}
		public String getTitle() {
			return title;
		}
		/**
		 * Reads code, which setCode writes; there is no getCode or setYear, so a value stored with
		 * setCode comes back only through getYear or the public field.
		 */
		public String getYear() {
			return code;
		}
		public String getNotes() {
			return notes;
		}
		public String getGenre() {
			return genre;
		}
		public String getLanguage() {
			return language;
		}
		public String getEdition() {
			return edition;
		}
		public String getPublisher() {
			return publisher;
		}
		public String getIsbn() {
			return isbn;
		}
		public void setLabel(String value) {
			label = value;
		}
		public void setFormat(String value) {
			format = value;
		}
		public void setSubtitle(String value) {
			subtitle = value;
		}
		public void setSeries(String value) {
			series = value;
		}
		public void setPublisher(String value) {
			publisher = value;
		}
		public void setAuthor(String value) {
			author = value;
		}
		public void setSummary(String value) {
			summary = value;
		}
		public void setKeywords(String value) {
			keywords = value;
		}
		public void setTitle(String value) {
			title = value;
		}
		public void setCode(String value) {
			code = value;
		}
		public void setNotes(String value) {
			notes = value;
		}
		public void setIsbn(String value) {
			isbn = value;
		}
		public void setGenre(String value) {
			genre = value;
		}
		public void setLanguage(String value) {
			language = value;
		}
		public void setEdition(String value) {
			edition = value;
		}
	}
	
	public Cover getCover() {
		return cover;
	}
	public Catalog getCatalog() {
		return catalog;
	}
	public Cell getCell() {
		return cell;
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
	public void setCell(Cell value) {
		cell = value;
	}
	public void setMeta(Meta value) {
		meta = value;
	}
}
