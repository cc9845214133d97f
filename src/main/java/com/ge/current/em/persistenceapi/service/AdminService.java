package com.ge.current.em.persistenceapi.service;

import java.util.List;
import java.util.Map;

/**
 *  Admin service interface
 *
 */
public interface AdminService {

    /**
     * Keeps the white-listed enterprises.
     *
     * @param enterprises   Map where the key represents the white-listed enterprise id, and the value represents its parent.
     * @param limit         optional limit
     * @return              Map where the key represents an enterprise, and the value represents the list of related enterprises.
     */
    Map<String, List<String>> keepWhiteListedEnterprises(Map<String, String> enterprises, Integer limit);
}
