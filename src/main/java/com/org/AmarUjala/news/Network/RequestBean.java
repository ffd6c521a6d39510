/*
 * Carries the string fields of one request. NetworkService reads it two ways: as Gson JSON, to
 * decide which headers to send, and through toHashMap, as POST form parameters. Fields left null
 * are skipped both times, because Gson drops nulls by default and toHashMap checks each field.
 */
package com.org.AmarUjala.news.Network;

import java.util.HashMap;
import java.util.Map;

public class RequestBean extends NetworkModel {

    public   String url;
    public   String client;
    public   String property;
    public   String clientkey;
    public   String propertykey;
    public   String email;
    public   String password;
    /**
     * Preset, so this key is sent unless a caller sets it to null.
     */
    public   String callingpage = "android";
    public   String token;
    public   String Authorization;
    public   String type;
    public   String city;
    public   String pageNo;
    public   String source;
    public   String event_type;
    public   String user_id;
    public   String event_value;
    public   String id;
    public   String tnc_consent;
    public   String pp_consent;
    public   String cp_consent;
    public   String user_data;
    public   String first_name;
    public   String last_name;
    public   String name;

    /**
     * Builds a new map on each call, with one entry per non-null field keyed by the field's name;
     * HashMap keeps no order, so nothing may rely on parameter order.
     */
    public Map<String,String> toHashMap()   {


        Map<String,String> map = new HashMap<>();

        if(name != null)
            map.put("name", name);

        if(first_name != null)
            map.put("first_name", first_name);

        if(last_name != null)
            map.put("last_name", last_name);

        if(url != null)
            map.put("url", url);

        if(client != null)
            map.put("client", client);

        if(property != null)
            map.put("property", property);

        if(clientkey != null)
            map.put("clientkey", clientkey);

        if(propertykey != null)
            map.put("propertykey", propertykey);

        if(email != null)
            map.put("email", email);

        if(password != null)
            map.put("password", password);

        if(callingpage != null)
            map.put("callingpage", callingpage);

        if(token != null)
            map.put("token", token);

        if(Authorization != null)
            map.put("Authorization", Authorization);

        if(type != null)
            map.put("type", type);

        if(city != null)
            map.put("city", city);

        if(pageNo != null)
            map.put("pageNo", pageNo);

        if(source != null)
            map.put("source", source);


        if(event_type != null)
            map.put("event_type", event_type);


        if(user_id != null)
            map.put("user_id", user_id);

        if(id != null)
            map.put("id", id);

        if(tnc_consent != null)
            map.put("tnc_consent", tnc_consent);

        if(pp_consent != null)
            map.put("pp_consent", pp_consent);

        if(cp_consent != null)
            map.put("cp_consent", cp_consent);

        // The only field sent under a different key: user_data goes out as userData.
        if(user_data != null)
            map.put("userData", user_data);


        if(event_value != null)
            map.put("event_value", event_value);


        return map;


    }
}
