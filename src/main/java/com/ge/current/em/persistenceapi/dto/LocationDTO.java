/*
 * Holds one postal address with optional coordinates, as kept on entities: the asset service keeps
 * at most one per asset, the enterprise service a list. Address, city and country must be
 * non-blank when validated, while state, zip code and coordinates may be absent and are then left
 * out of JSON. Equality covers all seven fields, so two separately built locations with the same
 * content compare equal.
 */
package com.ge.current.em.persistenceapi.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import org.hibernate.validator.constraints.NotBlank;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class LocationDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	@NotBlank
	private String address;

	@NotBlank
	private String city;

	private String state;

	@NotBlank
	private String country;

	private String zipCode;
	/**
	 * Boxed, so a missing coordinate stays null and is omitted from JSON instead of reading as
	 * 0.0.
	 */
	private Double latitude;
	private Double longitude;

	public LocationDTO() {
	}

	//Getters
	public String getAddress() {
		return address;
	}
	public String getCity() {
		return city;
	}
	public String getState() {
		return state;
	}
	public String getCountry() {
		return country;
	}
	public String getZipCode() {
		return zipCode;
	}
	public Double getLatitude() {
		return latitude;
	}
	public Double getLongitude() {
		return longitude;
	}

	//Setters
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	@Override
	public int hashCode() {
		// Uses exactly the fields that equals compares, so equal locations always hash alike; a
		// null field counts as 0, so all seven null gives 31^7, which wraps in int arithmetic to
		// 1742810335.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((address == null) ? 0 : address.hashCode());
		result = prime * result + ((city == null) ? 0 : city.hashCode());
		result = prime * result + ((country == null) ? 0 : country.hashCode());
		result = prime * result + ((latitude == null) ? 0 : latitude.hashCode());
		result = prime * result + ((longitude == null) ? 0 : longitude.hashCode());
		result = prime * result + ((state == null) ? 0 : state.hashCode());
		result = prime * result + ((zipCode == null) ? 0 : zipCode.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same class, so a subclass instance never equals a LocationDTO even
		// with the same fields, which keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		LocationDTO other = (LocationDTO) obj;
		if (address == null) {
			if (other.address != null)
				return false;
		} else if (!address.equals(other.address))
			return false;
		if (city == null) {
			if (other.city != null)
				return false;
		} else if (!city.equals(other.city))
			return false;
		if (country == null) {
			if (other.country != null)
				return false;
		} else if (!country.equals(other.country))
			return false;
		// Double.equals compares bit patterns, so 0.0 and -0.0 differ while two NaN coordinates
		// match.
		if (latitude == null) {
			if (other.latitude != null)
				return false;
		} else if (!latitude.equals(other.latitude))
			return false;
		if (longitude == null) {
			if (other.longitude != null)
				return false;
		} else if (!longitude.equals(other.longitude))
			return false;
		if (state == null) {
			if (other.state != null)
				return false;
		} else if (!state.equals(other.state))
			return false;
		if (zipCode == null) {
			if (other.zipCode != null)
				return false;
		} else if (!zipCode.equals(other.zipCode))
			return false;
		return true;
	}
}
