/*
 * Maps the gl_property table to a tree of named properties. Each row can point to a parent row
 * through parent_id. Its value lives in a separate GlPropertyValueEntity, linked one-to-one and
 * loaded eagerly. Saving or deleting a property cascades to its value and to its children.
 * Equality and hashing depend only on the database id.
 */
package ru.vallera.pos.properties.entities;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "gl_property")
public class GlPropertyEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE)
	@Basic(optional = false)
	@Column(name = "id", nullable = false)
	private Integer id;

	@Basic(optional = false)
	@Column(name = "p_name", nullable = false, length = 64)
	private String pName;

	/**
	 * The value entity holds the join (mappedBy "glProperty"), so it must reference this object
	 * for the link to be stored; cascade ALL saves and deletes it together with this row.
	 */
	@OneToOne(cascade = { CascadeType.ALL }, mappedBy = "glProperty", fetch = FetchType.EAGER)
	private GlPropertyValueEntity glPropertyValue;

	/**
	 * Inverse side of glParentProperty: JPA writes parent_id from each child's glParentProperty,
	 * so adding to this list alone does not re-parent a row.
	 */
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "glParentProperty")
	private List<GlPropertyEntity> glChildProperties;

	/**
	 * Not persisted; starts empty for every instance and nothing shown here fills it.
	 */
	@Transient
	private Map<String, GlPropertyEntity> childsMap = new HashMap<String, GlPropertyEntity>();

	@JoinColumn(name = "parent_id", referencedColumnName = "id")
	@ManyToOne
	private GlPropertyEntity glParentProperty;

	public GlPropertyEntity() {
	}

	public GlPropertyEntity(Integer id) {
		this.id = id;
	}

	public GlPropertyEntity(Integer id, String pName) {
		this.id = id;
		this.pName = pName;
	}

	public GlPropertyEntity(String pName) {
		this.pName = pName;
	}

	public GlPropertyEntity(String pName, GlPropertyValueEntity glPropertyValue) {
		this.pName = pName;
		this.glPropertyValue = glPropertyValue;
	}
	
	public GlPropertyEntity(String pName, String glPropertyValue) {
		this.pName = pName;
		// Passes this into the value entity so both sides of the one-to-one link are set before
		// saving.
		this.glPropertyValue = new GlPropertyValueEntity(glPropertyValue, this);
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPName() {
		return pName;
	}

	public void setPName(String pName) {
		this.pName = pName;
	}

	public GlPropertyValueEntity getGlPropertyValue() {
		return glPropertyValue;
	}

	public void setGlPropertyValue(GlPropertyValueEntity glPropertyValue) {
		this.glPropertyValue = glPropertyValue;
	}

	public List<GlPropertyEntity> getGlChildProperties() {
		return glChildProperties;
	}

	public String getPropertyValue() {
		// Returns null when no value entity is attached.
		return glPropertyValue == null ? null : glPropertyValue.getPropertyValue();
	}

	public void setPropertyValue(String propertyValue) {
		// Creates the value entity on first use, with its back-reference to this; later calls
		// change the existing value in place.
		if (glPropertyValue == null) {
			glPropertyValue = new GlPropertyValueEntity(propertyValue, this);
		} else {
			glPropertyValue.setPropertyValue(propertyValue);
		}
	}

	public void setGlChildProperties(List<GlPropertyEntity> glChildProperties) {
		this.glChildProperties = glChildProperties;
	}

	public GlPropertyEntity getGlParentProperty() {
		return glParentProperty;
	}

	public void setGlParentProperty(GlPropertyEntity glParentProperty) {
		this.glParentProperty = glParentProperty;
	}

	public Map<String, GlPropertyEntity> getChildsMap() {
		return childsMap;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// Only id feeds the hash, so every object without an id hashes to 0.
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof GlPropertyEntity)) {
			return false;
		}
		GlPropertyEntity other = (GlPropertyEntity) object;
		// Compares ids only: ids 5 and 5 are equal whatever their names, and two objects whose ids
		// are both null are also equal.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "ru.vallera.pos.properties.entities.GlPropertyEntity[ id=" + id + " ]";
	}

}
