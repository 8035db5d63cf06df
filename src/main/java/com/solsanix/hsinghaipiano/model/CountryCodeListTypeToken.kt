/*
 * Lets Gson parse JSON into a nullable List<CountryCodeListBean?>, since the anonymous subclass
 * keeps the generic type.
 */
package com.solsanix.hsinghaipiano.model

import com.google.gson.reflect.TypeToken
import com.solsanix.hsinghaipiano.pojo.CountryCodeListBean

class CountryCodeListTypeToken : TypeToken<List<CountryCodeListBean?>?>()
