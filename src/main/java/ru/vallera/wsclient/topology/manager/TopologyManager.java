/*
 * Declares the operations of the topology web service as a JAX-WS client contract: a
 * TopologyManager proxy from TopologyManagerService.getTopologyManagerPort implements it. Each
 * call is marshalled by JAXB into a SOAP request wrapped in an element named after the operation,
 * and the result is read back from the matching Response element. Every operation takes the
 * session identifier as its first argument, together with ids or value objects such as ShopVO.
 * Only the city, format, region and shop add operations declare ValidationException_Exception, and
 * only the five deletes declare DeletingException_Exception. Any other fault reaches the caller as
 * an unchecked SOAPFaultException.
 */
package ru.vallera.wsclient.topology.manager;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "TopologyManager", targetNamespace = "http://topology.vallera.ru/")
@XmlSeeAlso({
    // Adds the types declared by ObjectFactory to the JAXB context used for this proxy, so they
    // can be bound even when no method signature names them.
    ObjectFactory.class
})
public interface TopologyManager {


    /**
     * 
     * @param city
     * @param sessionId
     * @return
     *     returns ru.vallera.wsclient.topology.manager.CityVO
     * @throws ValidationException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addCity", targetNamespace = "http://topology.vallera.ru/", className = "AddCity")
    @ResponseWrapper(localName = "addCityResponse", targetNamespace = "http://topology.vallera.ru/", className = "AddCityResponse")
    public CityVO addCity(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "city", targetNamespace = "")
        CityVO city)
        throws ValidationException_Exception
    ;

    /**
     * 
     * @param format
     * @param sessionId
     * @return
     *     returns ru.vallera.wsclient.topology.manager.FormatVO
     * @throws ValidationException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addFormat", targetNamespace = "http://topology.vallera.ru/", className = "AddFormat")
    @ResponseWrapper(localName = "addFormatResponse", targetNamespace = "http://topology.vallera.ru/", className = "AddFormatResponse")
    public FormatVO addFormat(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "format", targetNamespace = "")
        FormatVO format)
        throws ValidationException_Exception
    ;

    /**
     * 
     * @param juristicPerson
     * @param sessionId
     * @param shopId
     * @return
     *     returns ru.vallera.wsclient.topology.manager.JuristicPersonVO
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addJuristicPerson", targetNamespace = "http://topology.vallera.ru/", className = "AddJuristicPerson")
    @ResponseWrapper(localName = "addJuristicPersonResponse", targetNamespace = "http://topology.vallera.ru/", className = "AddJuristicPersonResponse")
    public JuristicPersonVO addJuristicPerson(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "shopId", targetNamespace = "")
        Long shopId,
        @WebParam(name = "juristicPerson", targetNamespace = "")
        JuristicPersonVO juristicPerson);

    /**
     * 
     * @param region
     * @param sessionId
     * @return
     *     returns ru.vallera.wsclient.topology.manager.RegionVO
     * @throws ValidationException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addRegion", targetNamespace = "http://topology.vallera.ru/", className = "AddRegion")
    @ResponseWrapper(localName = "addRegionResponse", targetNamespace = "http://topology.vallera.ru/", className = "AddRegionResponse")
    public RegionVO addRegion(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "region", targetNamespace = "")
        RegionVO region)
        throws ValidationException_Exception
    ;

    /**
     * 
     * @param shop
     * @param sessionId
     * @return
     *     returns ru.vallera.wsclient.topology.manager.ShopVO
     * @throws ValidationException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addShop", targetNamespace = "http://topology.vallera.ru/", className = "AddShop")
    @ResponseWrapper(localName = "addShopResponse", targetNamespace = "http://topology.vallera.ru/", className = "AddShopResponse")
    public ShopVO addShop(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "shop", targetNamespace = "")
        ShopVO shop)
        throws ValidationException_Exception
    ;

    /**
     * 
     * @param sessionId
     * @param cityId
     * @return
     *     returns boolean
     * @throws DeletingException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "deleteCity", targetNamespace = "http://topology.vallera.ru/", className = "DeleteCity")
    @ResponseWrapper(localName = "deleteCityResponse", targetNamespace = "http://topology.vallera.ru/", className = "DeleteCityResponse")
    public boolean deleteCity(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cityId", targetNamespace = "")
        Long cityId)
        throws DeletingException_Exception
    ;

    /**
     * 
     * @param sessionId
     * @param formatId
     * @return
     *     returns boolean
     * @throws DeletingException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "deleteFormat", targetNamespace = "http://topology.vallera.ru/", className = "DeleteFormat")
    @ResponseWrapper(localName = "deleteFormatResponse", targetNamespace = "http://topology.vallera.ru/", className = "DeleteFormatResponse")
    public boolean deleteFormat(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "formatId", targetNamespace = "")
        Long formatId)
        throws DeletingException_Exception
    ;

    /**
     * 
     * @param sessionId
     * @param juristicPersonId
     * @return
     *     returns boolean
     * @throws DeletingException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "deleteJuristicPerson", targetNamespace = "http://topology.vallera.ru/", className = "DeleteJuristicPerson")
    @ResponseWrapper(localName = "deleteJuristicPersonResponse", targetNamespace = "http://topology.vallera.ru/", className = "DeleteJuristicPersonResponse")
    public boolean deleteJuristicPerson(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "juristicPersonId", targetNamespace = "")
        Long juristicPersonId)
        throws DeletingException_Exception
    ;

    /**
     * 
     * @param sessionId
     * @param regionId
     * @return
     *     returns boolean
     * @throws DeletingException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "deleteRegion", targetNamespace = "http://topology.vallera.ru/", className = "DeleteRegion")
    @ResponseWrapper(localName = "deleteRegionResponse", targetNamespace = "http://topology.vallera.ru/", className = "DeleteRegionResponse")
    public boolean deleteRegion(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "regionId", targetNamespace = "")
        Long regionId)
        throws DeletingException_Exception
    ;

    /**
     * 
     * @param sessionId
     * @param shopId
     * @return
     *     returns boolean
     * @throws DeletingException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "deleteShop", targetNamespace = "http://topology.vallera.ru/", className = "DeleteShop")
    @ResponseWrapper(localName = "deleteShopResponse", targetNamespace = "http://topology.vallera.ru/", className = "DeleteShopResponse")
    public boolean deleteShop(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "shopId", targetNamespace = "")
        Long shopId)
        throws DeletingException_Exception
    ;

    /**
     * 
     * @param sessionId
     * @param regionId
     * @return
     *     returns java.util.List<ru.vallera.wsclient.topology.manager.CityVO>
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getCities", targetNamespace = "http://topology.vallera.ru/", className = "GetCities")
    @ResponseWrapper(localName = "getCitiesResponse", targetNamespace = "http://topology.vallera.ru/", className = "GetCitiesResponse")
    public List<CityVO> getCities(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "regionId", targetNamespace = "")
        Long regionId)
    ;

    /**
     * 
     * @param sessionId
     * @param regionId
     * @param namePart
     * @return
     *     returns java.util.List<ru.vallera.wsclient.topology.manager.CityVO>
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getCitiesByNamePart", targetNamespace = "http://topology.vallera.ru/", className = "GetCitiesByNamePart")
    @ResponseWrapper(localName = "getCitiesByNamePartResponse", targetNamespace = "http://topology.vallera.ru/", className = "GetCitiesByNamePartResponse")
    public List<CityVO> getCitiesByNamePart(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "regionId", targetNamespace = "")
        Long regionId,
        @WebParam(name = "namePart", targetNamespace = "")
        String namePart);

    /**
     * 
     * @param sessionId
     * @param regionId
     * @param formatsIds
     * @param isTwentyFourHours
     * @return
     *     returns java.util.List<ru.vallera.wsclient.topology.manager.CityVO>
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getFilteredCities", targetNamespace = "http://topology.vallera.ru/", className = "GetFilteredCities")
    @ResponseWrapper(localName = "getFilteredCitiesResponse", targetNamespace = "http://topology.vallera.ru/", className = "GetFilteredCitiesResponse")
    public List<CityVO> getFilteredCities(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "regionId", targetNamespace = "")
        Long regionId,
        @WebParam(name = "formatsIds", targetNamespace = "")
        List<Long> formatsIds,
        @WebParam(name = "isTwentyFourHours", targetNamespace = "")
        boolean isTwentyFourHours);

    /**
     * 
     * @param sessionId
     * @param formatsIds
     * @param isTwentyFourHours
     * @return
     *     returns java.util.List<ru.vallera.wsclient.topology.manager.RegionVO>
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getFilteredRegions", targetNamespace = "http://topology.vallera.ru/", className = "GetFilteredRegions")
    @ResponseWrapper(localName = "getFilteredRegionsResponse", targetNamespace = "http://topology.vallera.ru/", className = "GetFilteredRegionsResponse")
    public List<RegionVO> getFilteredRegions(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "formatsIds", targetNamespace = "")
        List<Long> formatsIds,
        @WebParam(name = "isTwentyFourHours", targetNamespace = "")
        boolean isTwentyFourHours);

    /**
     * 
     * @param sessionId
     * @param cityId
     * @param formatsIds
     * @param isTwentyFourHours
     * @return
     *     returns java.util.List<ru.vallera.wsclient.topology.manager.ShopVO>
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getFilteredShops", targetNamespace = "http://topology.vallera.ru/", className = "GetFilteredShops")
    @ResponseWrapper(localName = "getFilteredShopsResponse", targetNamespace = "http://topology.vallera.ru/", className = "GetFilteredShopsResponse")
    public List<ShopVO> getFilteredShops(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cityId", targetNamespace = "")
        Long cityId,
        @WebParam(name = "formatsIds", targetNamespace = "")
        List<Long> formatsIds,
        @WebParam(name = "isTwentyFourHours", targetNamespace = "")
        boolean isTwentyFourHours);

    /**
     * 
     * @param sessionId
     * @return
     *     returns java.util.List<ru.vallera.wsclient.topology.manager.FormatVO>
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getFormats", targetNamespace = "http://topology.vallera.ru/", className = "GetFormats")
    @ResponseWrapper(localName = "getFormatsResponse", targetNamespace = "http://topology.vallera.ru/", className = "GetFormatsResponse")
    public List<FormatVO> getFormats(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * 
     * @param sessionId
     * @param shortAddress
     * @return
     *     returns java.lang.String
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getFullAddress", targetNamespace = "http://topology.vallera.ru/", className = "GetFullAddress")
    @ResponseWrapper(localName = "getFullAddressResponse", targetNamespace = "http://topology.vallera.ru/", className = "GetFullAddressResponse")
    public String getFullAddress(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "shortAddress", targetNamespace = "")
        String shortAddress);

    /**
     * 
     * @param sessionId
     * @return
     *     returns java.util.List<ru.vallera.wsclient.topology.manager.RegionVO>
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getRegions", targetNamespace = "http://topology.vallera.ru/", className = "GetRegions")
    @ResponseWrapper(localName = "getRegionsResponse", targetNamespace = "http://topology.vallera.ru/", className = "GetRegionsResponse")
    public List<RegionVO> getRegions(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * 
     * @param sessionId
     * @param regionId
     * @param cityId
     * @param shopId
     * @param formatId
     * @return
     *     returns java.util.List<ru.vallera.wsclient.topology.manager.ShopVO>
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getShops", targetNamespace = "http://topology.vallera.ru/", className = "GetShops")
    @ResponseWrapper(localName = "getShopsResponse", targetNamespace = "http://topology.vallera.ru/", className = "GetShopsResponse")
    public List<ShopVO> getShops(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "regionId", targetNamespace = "")
        Long regionId,
        @WebParam(name = "cityId", targetNamespace = "")
        Long cityId,
        @WebParam(name = "shopId", targetNamespace = "")
        Long shopId,
        @WebParam(name = "formatId", targetNamespace = "")
        Long formatId);

    /**
     * 
     * @param sessionId
     * @param juristicPersonId
     * @return
     *     returns boolean
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "markJuristicPersonAsDefault", targetNamespace = "http://topology.vallera.ru/", className = "MarkJuristicPersonAsDefault")
    @ResponseWrapper(localName = "markJuristicPersonAsDefaultResponse", targetNamespace = "http://topology.vallera.ru/", className = "MarkJuristicPersonAsDefaultResponse")
    public boolean markJuristicPersonAsDefault(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "juristicPersonId", targetNamespace = "")
        Long juristicPersonId);

}
