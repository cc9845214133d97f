/*
 * Passes the white-list request straight to the shared store, which deletes the enterprises the
 * map does not mention and returns, for each key, the keys mapped to it.
 */
package com.ge.current.em.persistenceapi.service.impl;

import com.ge.current.em.persistenceapi.service.AdminService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdminServiceImpl implements AdminService {

    @Autowired
    private InMemoryStore store;

    @Override
    public Map<String, List<String>> keepWhiteListedEnterprises(Map<String, String> enterprises, Integer limit) {
        return store.keepWhiteListed(enterprises, limit);
    }
}
