package ru.vallera.pos.properties.entities;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.MapsId;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * Значение свойства из gl_property. Ключ совпадает с ключом свойства.
 */
@Entity
@Table(name = "gl_property_value")
public class GlPropertyValueEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", nullable = false)
	private Integer id;

	@Basic(optional = true)
	@Column(name = "p_value", length = 4000)
	private String propertyValue;

	@MapsId
	@OneToOne
	@JoinColumn(name = "id", referencedColumnName = "id")
	private GlPropertyEntity glProperty;

	public GlPropertyValueEntity() {
	}

	public GlPropertyValueEntity(String propertyValue, GlPropertyEntity glProperty) {
		this.propertyValue = propertyValue;
		this.glProperty = glProperty;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPropertyValue() {
		return propertyValue;
	}

	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}

	public GlPropertyEntity getGlProperty() {
		return glProperty;
	}

	public void setGlProperty(GlPropertyEntity glProperty) {
		this.glProperty = glProperty;
	}
}
