/*
 * Builds each club-service request as an ordered form, posts it through one RestTemplate and
 * returns the reply text. Calls whose field names are all fixed pass names and values in pairs to
 * form(). Calls that take keyUserId build the map field by field, because one field name comes
 * from the caller and not from a literal. Both routes end in post(), which sends to whatever
 * rootUrl holds at that moment, so rootUrl and restTemplate are the only state the calls share.
 * The two payment validations without an action parameter write a literal action value into the
 * form themselves.
 */
package clubs.zerotwo.com.miclubapp.net;

import android.content.Context;

import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * Written by hand in the place of the class AndroidAnnotations generates for ClubServiceRestPort:
 * each method posts its values as form fields to rootUrl and returns the reply body. The user id
 * goes under the key name the client passes (keyUserId).
 */
public final class ClubServiceRestPort_
    implements ClubServiceRestPort
{

    /**
     * Built once in the constructor and reused by every call. getRestTemplate hands out this same
     * object, so converter or error-handler changes made through it affect all later posts.
     */
    private RestTemplate restTemplate;
    /**
     * Target of every post. setRootUrl replaces it whole and no path is joined to it, so each
     * method posts to exactly this address.
     */
    private String rootUrl;

    /**
     * Sets up the template with exactly two converters. FormHttpMessageConverter writes the
     * MultiValueMap bodies and StringHttpMessageConverter turns the reply into the String each
     * method returns.
     */
    public ClubServiceRestPort_(Context context) {
        restTemplate = new RestTemplate();
        rootUrl = "";
        // RestTemplate uses the first converter in its list that can handle a type. Without this
        // clear, the default converters would stay in the list ahead of the two added below.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
    }

    @Override
    public void setRootUrl(String rootUrl) {
        // The string is not checked or trimmed. Every later post uses it exactly as given.
        this.rootUrl = rootUrl;
    }

    @Override
    public RestTemplate getRestTemplate() {
        // Callers get this same instance, so edits to it reach every method of this class.
        return restTemplate;
    }

    /**
     * The form of one request: the field names and values given in pairs, in their order.
     */
    private static MultiValueMap<String, Object> form(Object... namesAndValues) {
        // LinkedMultiValueMap keeps insertion order, so fields go out in argument order. add()
        // appends, so a name given twice carries both values.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
        // Steps two at a time, taking a name at each even index and its value at the next index.
        // For example, form("action", "x", "IDClub", "7") adds action=x at i=0, then IDClub=7 at
        // i=2, and stops at i=4. With an odd count of arguments, the last i+1 is out of range and
        // ArrayIndexOutOfBoundsException is thrown before anything is posted. A non-String name
        // fails the cast with ClassCastException.
        for (int i = 0; i < namesAndValues.length; i += 2)
            form.add((String) namesAndValues[i], namesAndValues[i + 1]);
        return form;
    }

    @Override
    public String setServerPost(MultiValueMap<String, Object> params) {
        // No field is added here, not even the common four, so the body holds exactly the caller's
        // fields. If the map holds a value that is not a String, FormHttpMessageConverter writes
        // multipart/form-data and not URL-encoded fields.
        return post(params);
    }

    @Override
    public String cancelAutorizationAction(String action, String idClub, String date,
            String idSection, String appVersion, String device, String typeApp, String token) {
        // Fields go out in this order: action, IDClub, Fecha, IDSeccion, then the common
        // AppVersion, Dispositivo, TipoApp and TokenID fields.
        return post(form("action", action, "IDClub", idClub, "Fecha", date, "IDSeccion", idSection,
                "AppVersion", appVersion, "Dispositivo", device, "TipoApp", typeApp,
                "TokenID", token));
    }

    @Override
    public String cancelGuestInvitationAction(String action, String idClub, String idGuest,
            String idSection, String appVersion, String device, String typeApp, String token) {
        // Each literal name pairs with the argument after it. If a pair were swapped, a value
        // would be sent under the wrong name and no error would be raised.
        return post(form("action", action, "IDClub", idClub, "IDInvitado", idGuest,
                "IDSeccion", idSection, "AppVersion", appVersion, "Dispositivo", device,
                "TipoApp", typeApp, "TokenID", token));
    }

    @Override
    public String deleteDelivery(String action, String idProject, String keyUserId, String register,
            String comment, String idClub, String appVersion, String device, String typeApp,
            String token) {
        // Built field by field because the third name is a runtime value. With keyUserId "IDSocio"
        // and register "12", the body reads action, IDProyecto, IDSocio=12, Comentario, IDClub,
        // then the common fields.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
        form.add("action", action);
        form.add("IDProyecto", idProject);
        // If keyUserId equals a name used here, such as IDClub, add() appends and that name is
        // sent twice, once with each value.
        form.add(keyUserId, register);
        form.add("Comentario", comment);
        form.add("IDClub", idClub);
        form.add("AppVersion", appVersion);
        form.add("Dispositivo", device);
        form.add("TipoApp", typeApp);
        form.add("TokenID", token);
        return post(form);
    }

    @Override
    public String getActionDateHourAction(String action, String idClub, String date,
            String idService, String option, String appVersion, String device, String typeApp,
            String token) {
        // Opcion follows IDServicio, and the common fields close the form.
        return post(form("action", action, "IDClub", idClub, "Fecha", date,
                "IDServicio", idService, "Opcion", option, "AppVersion", appVersion,
                "Dispositivo", device, "TipoApp", typeApp, "TokenID", token));
    }

    @Override
    public String getActionDateHourActionWL(String action, String idClub, String date,
            String hourStart, String hourEnd, String appVersion, String device, String typeApp,
            String token, String includePart) {
        // IncluirParticipantes is the only field after TokenID, matching its last place in the
        // parameter list.
        return post(form("action", action, "IDClub", idClub, "Fecha", date,
                "HoraInicio", hourStart, "HoraFin", hourEnd, "AppVersion", appVersion,
                "Dispositivo", device, "TipoApp", typeApp, "TokenID", token,
                "IncluirParticipantes", includePart));
    }

    @Override
    public String getBeneficiaries(String action, String name, String category, String type,
            String idClub, String idMember, String appVersion, String device, String typeApp,
            String token) {
        // Nombre, Categoria and Tipo come before IDClub in the body, and IDSocio follows the club
        // id.
        return post(form("action", action, "Nombre", name, "Categoria", category, "Tipo", type,
                "IDClub", idClub, "IDSocio", idMember, "AppVersion", appVersion,
                "Dispositivo", device, "TipoApp", typeApp, "TokenID", token));
    }

    @Override
    public String getBenefit(String action, String idClub, String idCategory, String idBenefit,
            String filter, String keyUserId, String idUser, String appVersion, String device,
            String typeApp, String token) {
        // Built by hand for the caller-named user field, which sits after Filtro and before the
        // common fields.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
        form.add("action", action);
        form.add("IDClub", idClub);
        form.add("IDCategoria", idCategory);
        form.add("IDBeneficio", idBenefit);
        form.add("Filtro", filter);
        form.add(keyUserId, idUser);
        form.add("AppVersion", appVersion);
        form.add("Dispositivo", device);
        form.add("TipoApp", typeApp);
        form.add("TokenID", token);
        return post(form);
    }

    @Override
    public String getBrandFedeGolf(String action, String idClub, String idFedeClub, String idField,
            String appVersion, String device, String typeApp, String token) {
        // IDClubFedegolf and IDCampo follow the club id.
        return post(form("action", action, "IDClub", idClub, "IDClubFedegolf", idFedeClub,
                "IDCampo", idField, "AppVersion", appVersion, "Dispositivo", device,
                "TipoApp", typeApp, "TokenID", token));
    }

    @Override
    public String getClassified(String action, String idClub, String idCategory, String operator,
            String page, String pageSize, String appVersion, String device, String typeApp,
            String token) {
        // Pagina and TamanoPagina are passed on as text. Nothing here parses them as numbers or
        // checks their range.
        return post(form("action", action, "IDClub", idClub, "IDCategoria", idCategory,
                "Operador", operator, "Pagina", page, "TamanoPagina", pageSize,
                "AppVersion", appVersion, "Dispositivo", device, "TipoApp", typeApp,
                "TokenID", token));
    }

    @Override
    public String getContactComments(String code, String action, String idClub, String appVersion,
            String device, String typeApp, String token) {
        // Codigo is the first field, ahead of action.
        return post(form("Codigo", code, "action", action, "IDClub", idClub,
                "AppVersion", appVersion, "Dispositivo", device, "TipoApp", typeApp,
                "TokenID", token));
    }

    @Override
    public String getDateInitEndMemberAction(String action, String idClub, String idMember,
            String start, String end, String appVersion, String device, String typeApp,
            String token) {
        // FechaInicio and FechaFin follow IDSocio, in that order.
        return post(form("action", action, "IDClub", idClub, "IDSocio", idMember,
                "FechaInicio", start, "FechaFin", end, "AppVersion", appVersion,
                "Dispositivo", device, "TipoApp", typeApp, "TokenID", token));
    }

    @Override
    public String getDeliveryHoursAction(String action, String idDelivery, String date,
            String idClub, String appVersion, String device, String typeApp, String token) {
        // IDDomicilio comes right after action, ahead of Fecha and IDClub.
        return post(form("action", action, "IDDomicilio", idDelivery, "Fecha", date,
                "IDClub", idClub, "AppVersion", appVersion, "Dispositivo", device,
                "TipoApp", typeApp, "TokenID", token));
    }

    @Override
    public String getFaqQuestion(String action, String idClub, String idDependency,
            String idCategory, String keyUserId, String idUser, String appVersion, String device,
            String typeApp, String token) {
        // With keyUserId "IDUsuario" and idUser "5", the body holds IDDependencia, IDCategoria and
        // then IDUsuario=5, after the club id.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
        form.add("action", action);
        form.add("IDClub", idClub);
        form.add("IDDependencia", idDependency);
        form.add("IDCategoria", idCategory);
        form.add(keyUserId, idUser);
        form.add("AppVersion", appVersion);
        form.add("Dispositivo", device);
        form.add("TipoApp", typeApp);
        form.add("TokenID", token);
        return post(form);
    }

    @Override
    public String getFieldFedeGolf(String action, String idClub, String idFedeClub,
            String appVersion, String device, String typeApp, String token) {
        // Only IDClubFedegolf is added between the club id and the common fields.
        return post(form("action", action, "IDClub", idClub, "IDClubFedegolf", idFedeClub,
                "AppVersion", appVersion, "Dispositivo", device, "TipoApp", typeApp,
                "TokenID", token));
    }

    @Override
    public String getGolfElements(String action, String idClub, String date, String hour,
            String idService, String appVersion, String device, String typeApp, String token) {
        // Hora sits between Fecha and IDServicio.
        return post(form("action", action, "IDClub", idClub, "Fecha", date, "Hora", hour,
                "IDServicio", idService, "AppVersion", appVersion, "Dispositivo", device,
                "TipoApp", typeApp, "TokenID", token));
    }

    @Override
    public String getGuestDocument(String action, String document, String idClub, String appVersion,
            String device, String typeApp, String token) {
        // Documento comes before IDClub.
        return post(form("action", action, "Documento", document, "IDClub", idClub,
                "AppVersion", appVersion, "Dispositivo", device, "TipoApp", typeApp,
                "TokenID", token));
    }

    @Override
    public String getHandicapDetailGamesAction(String action, String idClub, String idFedeClub,
            String idFedeUser, String idHandicap, String appVersion, String device, String typeApp,
            String token) {
        // idFedeUser goes as IDUsuario, a fixed name here and not a keyUserId one. IDHandicap
        // follows it.
        return post(form("action", action, "IDClub", idClub, "IDClubFedegolf", idFedeClub,
                "IDUsuario", idFedeUser, "IDHandicap", idHandicap, "AppVersion", appVersion,
                "Dispositivo", device, "TipoApp", typeApp, "TokenID", token));
    }

    @Override
    public String getHandicapFedeGolf(String action, String idClub, String idFedeClub,
            String idBrand, String appVersion, String device, String typeApp, String token) {
        // IDMarca follows IDClubFedegolf.
        return post(form("action", action, "IDClub", idClub, "IDClubFedegolf", idFedeClub,
                "IDMarca", idBrand, "AppVersion", appVersion, "Dispositivo", device,
                "TipoApp", typeApp, "TokenID", token));
    }

    @Override
    public String getHandicapUserByCode(String action, String idClub, String code,
            String appVersion, String device, String typeApp, String token) {
        // Codigo follows the club id.
        return post(form("action", action, "IDClub", idClub, "Codigo", code,
                "AppVersion", appVersion, "Dispositivo", device, "TipoApp", typeApp,
                "TokenID", token));
    }

    @Override
    public String getHandicapUserByName(String action, String idClub, String name,
            String appVersion, String device, String typeApp, String token) {
        // Same shape as getHandicapUserByCode, with Nombre in place of Codigo.
        return post(form("action", action, "IDClub", idClub, "Nombre", name,
                "AppVersion", appVersion, "Dispositivo", device, "TipoApp", typeApp,
                "TokenID", token));
    }

    @Override
    public String getHistoryContractors(String type, String action, String document, String idClub,
            String appVersion, String device, String typeApp, String token) {
        // Tipo leads the form, before action.
        return post(form("Tipo", type, "action", action, "Documento", document, "IDClub", idClub,
                "AppVersion", appVersion, "Dispositivo", device, "TipoApp", typeApp,
                "TokenID", token));
    }

    @Override
    public String getHistoryGuestv1(String query, String action, String code, String idClub,
            String appVersion, String device, String typeApp, String token) {
        // Busqueda leads the form, and the layout is the same as in getHistoryGuestv2.
        return post(form("Busqueda", query, "action", action, "Codigo", code, "IDClub", idClub,
                "AppVersion", appVersion, "Dispositivo", device, "TipoApp", typeApp,
                "TokenID", token));
    }

    @Override
    public String getHistoryGuestv2(String query, String action, String code, String idClub,
            String appVersion, String device, String typeApp, String token) {
        // Same pairs as getHistoryGuestv1, so the two differ only by the values passed in.
        return post(form("Busqueda", query, "action", action, "Codigo", code, "IDClub", idClub,
                "AppVersion", appVersion, "Dispositivo", device, "TipoApp", typeApp,
                "TokenID", token));
    }

    @Override
    public String getHourElementAction(String action, String idClub, String idService,
            String idElement, String date, String appVersion, String device, String typeApp,
            String token, String keyUserId, String idUser) {
        // The caller-named field is added last, after TokenID, which mirrors its place at the end
        // of the parameter list.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
        form.add("action", action);
        form.add("IDClub", idClub);
        form.add("IDServicio", idService);
        form.add("IDElemento", idElement);
        form.add("Fecha", date);
        form.add("AppVersion", appVersion);
        form.add("Dispositivo", device);
        form.add("TipoApp", typeApp);
        form.add("TokenID", token);
        form.add(keyUserId, idUser);
        return post(form);
    }

    @Override
    public String getHourWithoutElementAction(String action, String idClub, String date,
            String idService, String idElement, String option, String appVersion, String device,
            String typeApp, String token) {
        // IDElemento and Opcion follow IDServicio.
        return post(form("action", action, "IDClub", idClub, "Fecha", date,
                "IDServicio", idService, "IDElemento", idElement, "Opcion", option,
                "AppVersion", appVersion, "Dispositivo", device, "TipoApp", typeApp,
                "TokenID", token));
    }

    @Override
    public String getLaborEndDate(String action, String idClub, String keyUserId, String idElement,
            String item, String idReservationDateTime, String appVersion, String device,
            String typeApp, String token) {
        // Here idElement is the value filed under keyUserId's name. With keyUserId "IDElemento"
        // and idElement "3", the body carries IDElemento=3, followed by Item and IDFechaReserva.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
        form.add("action", action);
        form.add("IDClub", idClub);
        form.add(keyUserId, idElement);
        form.add("Item", item);
        form.add("IDFechaReserva", idReservationDateTime);
        form.add("AppVersion", appVersion);
        form.add("Dispositivo", device);
        form.add("TipoApp", typeApp);
        form.add("TokenID", token);
        return post(form);
    }

    @Override
    public String getListHandicapsAction(String action, String idClub, String idFedeClub,
            String idFedeUser, String appVersion, String device, String typeApp, String token) {
        // IDUsuario follows IDClubFedegolf.
        return post(form("action", action, "IDClub", idClub, "IDClubFedegolf", idFedeClub,
                "IDUsuario", idFedeUser, "AppVersion", appVersion, "Dispositivo", device,
                "TipoApp", typeApp, "TokenID", token));
    }

    @Override
    public String getMissingObj(String action, String idClub, String idCategory,
            String idMissingObj, String filter, String keyUserId, String idUser, String appVersion,
            String device, String typeApp, String token) {
        // Same layout as getBenefit, with IDObjeto in place of IDBeneficio. The caller-named field
        // follows Filtro.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
        form.add("action", action);
        form.add("IDClub", idClub);
        form.add("IDCategoria", idCategory);
        form.add("IDObjeto", idMissingObj);
        form.add("Filtro", filter);
        form.add(keyUserId, idUser);
        form.add("AppVersion", appVersion);
        form.add("Dispositivo", device);
        form.add("TipoApp", typeApp);
        form.add("TokenID", token);
        return post(form);
    }

    @Override
    public String getModuleMemberInfo(String idMember, String action, String module, String idClub,
            String appVersion, String device, String typeApp, String token) {
        // IDSocio leads, then action. IDModulo carries module.
        return post(form("IDSocio", idMember, "action", action, "IDModulo", module,
                "IDClub", idClub, "AppVersion", appVersion, "Dispositivo", device,
                "TipoApp", typeApp, "TokenID", token));
    }

    @Override
    public String getSearchMemberServiceQuery(String action, String idClub, String name,
            String lastName, String document, String appVersion, String device, String typeApp,
            String token) {
        // Nombre, Apellido and Documento follow the club id.
        return post(form("action", action, "IDClub", idClub, "Nombre", name, "Apellido", lastName,
                "Documento", document, "AppVersion", appVersion, "Dispositivo", device,
                "TipoApp", typeApp, "TokenID", token));
    }

    @Override
    public String getSearchMemberTitularQuery(String action, String idClub, String code,
            String text, String onlyActive, String appVersion, String device, String typeApp,
            String token) {
        // SoloActivos carries onlyActive as text. Nothing here turns it into a boolean.
        return post(form("action", action, "IDClub", idClub, "Codigo", code, "Texto", text,
                "SoloActivos", onlyActive, "AppVersion", appVersion, "Dispositivo", device,
                "TipoApp", typeApp, "TokenID", token));
    }

    @Override
    public String getServerAction(String action, String idClub, String appVersion, String device,
            String typeApp, String token) {
        // The smallest form here: action, IDClub and the common fields only.
        return post(form("action", action, "IDClub", idClub, "AppVersion", appVersion,
                "Dispositivo", device, "TipoApp", typeApp, "TokenID", token));
    }

    @Override
    public String getServerActionDelivery(String action, String idDelivery, String idClub,
            String appVersion, String device, String typeApp, String token) {
        // IDDomicilio comes before IDClub.
        return post(form("action", action, "IDDomicilio", idDelivery, "IDClub", idClub,
                "AppVersion", appVersion, "Dispositivo", device, "TipoApp", typeApp,
                "TokenID", token));
    }

    @Override
    public String getServerActionIDElement(String action, String idClub, String idElement,
            String appVersion, String device, String typeApp, String token) {
        // IDElemento follows the club id.
        return post(form("action", action, "IDClub", idClub, "IDElemento", idElement,
                "AppVersion", appVersion, "Dispositivo", device, "TipoApp", typeApp,
                "TokenID", token));
    }

    @Override
    public String getServerBillingDetailAction(String action, String idClub, String idCompany,
            String idMember, String idCoupon, String appVersion, String device, String typeApp,
            String token) {
        // IDEmpresa, IDSocio and IDCupon follow the club id, in that order.
        return post(form("action", action, "IDClub", idClub, "IDEmpresa", idCompany,
                "IDSocio", idMember, "IDCupon", idCoupon, "AppVersion", appVersion,
                "Dispositivo", device, "TipoApp", typeApp, "TokenID", token));
    }

    @Override
    public String getServerDateMemberAction(String action, String idClub, String keyUserId,
            String start, String end, String appVersion, String device, String typeApp,
            String token) {
        // No literal FechaInicio field is written. start goes under the name held in keyUserId,
        // placed before FechaFin.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
        form.add("action", action);
        form.add("IDClub", idClub);
        form.add(keyUserId, start);
        form.add("FechaFin", end);
        form.add("AppVersion", appVersion);
        form.add("Dispositivo", device);
        form.add("TipoApp", typeApp);
        form.add("TokenID", token);
        return post(form);
    }

    @Override
    public String getServerDateReservationValidateAction(String action, String idClub,
            String keyUserId, String date, String hour, String idUser, String appVersion,
            String device, String typeApp, String token) {
        // Fecha and Hora come before the caller-named field.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
        form.add("action", action);
        form.add("IDClub", idClub);
        form.add("Fecha", date);
        form.add("Hora", hour);
        form.add(keyUserId, idUser);
        form.add("AppVersion", appVersion);
        form.add("Dispositivo", device);
        form.add("TipoApp", typeApp);
        form.add("TokenID", token);
        return post(form);
    }

    @Override
    public String getServerDateServiceAction(String action, String idService, String idClub,
            String option, String idUser, String appVersion, String device, String typeApp,
            String token, String keyUserId, String sessionToken) {
        // Accion, filled from option, is a separate field from action. TokenSesion is added last,
        // after TokenID, so the form has ten names unless keyUserId repeats one of them.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
        form.add("action", action);
        form.add("IDServicio", idService);
        form.add("IDClub", idClub);
        form.add("Accion", option);
        form.add(keyUserId, idUser);
        form.add("AppVersion", appVersion);
        form.add("Dispositivo", device);
        form.add("TipoApp", typeApp);
        form.add("TokenID", token);
        form.add("TokenSesion", sessionToken);
        return post(form);
    }

    @Override
    public String getServerDeliveryMemberAction(String action, String idProject, String idClub,
            String keyUserId, String idDelivery, String appVersion, String device, String typeApp,
            String token) {
        // The caller-named field here carries idDelivery, after IDProyecto and IDClub.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
        form.add("action", action);
        form.add("IDProyecto", idProject);
        form.add("IDClub", idClub);
        form.add(keyUserId, idDelivery);
        form.add("AppVersion", appVersion);
        form.add("Dispositivo", device);
        form.add("TipoApp", typeApp);
        form.add("TokenID", token);
        return post(form);
    }

    @Override
    public String getServerEmployeeMemberActionIdReservation(String action, String idClub,
            String idReservation, String date, String appVersion, String device, String code,
            String typeApp, String token) {
        // Codigo sits between Dispositivo and TipoApp, following the parameter order.
        return post(form("action", action, "IDClub", idClub, "IDReserva", idReservation,
                "Fecha", date, "AppVersion", appVersion, "Dispositivo", device, "Codigo", code,
                "TipoApp", typeApp, "TokenID", token));
    }

    @Override
    public String getServerMemberAction(String action, String idClub, String idMember,
            String appVersion, String device, String typeApp, String token) {
        // IDSocio is the only field added to the club-level ones.
        return post(form("action", action, "IDClub", idClub, "IDSocio", idMember,
                "AppVersion", appVersion, "Dispositivo", device, "TipoApp", typeApp,
                "TokenID", token));
    }

    @Override
    public String getServerMemberActionIdReservation(String action, String idClub, String idMember,
            String idReservation, String appVersion, String device, String typeApp, String token) {
        // IDReserva follows IDSocio.
        return post(form("action", action, "IDClub", idClub, "IDSocio", idMember,
                "IDReserva", idReservation, "AppVersion", appVersion, "Dispositivo", device,
                "TipoApp", typeApp, "TokenID", token));
    }

    @Override
    public String getServerMemberAknowledgeAction(String action, String idClub, String keyUserId,
            String idUser, String codeGroup, String appVersion, String device, String typeApp,
            String token) {
        // CodigoGrupo comes after the caller-named user field.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
        form.add("action", action);
        form.add("IDClub", idClub);
        form.add(keyUserId, idUser);
        form.add("CodigoGrupo", codeGroup);
        form.add("AppVersion", appVersion);
        form.add("Dispositivo", device);
        form.add("TipoApp", typeApp);
        form.add("TokenID", token);
        return post(form);
    }

    @Override
    public String getServerMemberUserAction(String action, String idClub, String keyUserId,
            String idUser, String appVersion, String device, String typeApp, String token) {
        // The minimal keyed form: action, IDClub, the caller-named user field and the common
        // fields.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
        form.add("action", action);
        form.add("IDClub", idClub);
        form.add(keyUserId, idUser);
        form.add("AppVersion", appVersion);
        form.add("Dispositivo", device);
        form.add("TipoApp", typeApp);
        form.add("TokenID", token);
        return post(form);
    }

    @Override
    public String getServerMemberUserActionRoute(String action, String idClub, String keyUserId,
            String idUser, String term, String appVersion, String device, String typeApp,
            String token) {
        // Busqueda carries term, after the caller-named field.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
        form.add("action", action);
        form.add("IDClub", idClub);
        form.add(keyUserId, idUser);
        form.add("Busqueda", term);
        form.add("AppVersion", appVersion);
        form.add("Dispositivo", device);
        form.add("TipoApp", typeApp);
        form.add("TokenID", token);
        return post(form);
    }

    @Override
    public String getServerMemberUserActionTag(String action, String idClub, String keyUserId,
            String idUser, String tag, String appVersion, String device, String typeApp,
            String token) {
        // Tag follows the caller-named field.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
        form.add("action", action);
        form.add("IDClub", idClub);
        form.add(keyUserId, idUser);
        form.add("Tag", tag);
        form.add("AppVersion", appVersion);
        form.add("Dispositivo", device);
        form.add("TipoApp", typeApp);
        form.add("TokenID", token);
        return post(form);
    }

    @Override
    public String getServerMemberUserSubModuleAction(String action, String idClub, String keyUserId,
            String idUser, String idSubmodule, String appVersion, String device, String typeApp,
            String token) {
        // IDSubmodulo follows the caller-named field.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
        form.add("action", action);
        form.add("IDClub", idClub);
        form.add(keyUserId, idUser);
        form.add("IDSubmodulo", idSubmodule);
        form.add("AppVersion", appVersion);
        form.add("Dispositivo", device);
        form.add("TipoApp", typeApp);
        form.add("TokenID", token);
        return post(form);
    }

    @Override
    public String getServerPQRAction(String action, String idClub, String keyUserId,
            String numberPQR, String typePQR, String appVersion, String device, String typeApp,
            String token) {
        // numberPQR is filed under keyUserId's name and typePQR under Tipo.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
        form.add("action", action);
        form.add("IDClub", idClub);
        form.add(keyUserId, numberPQR);
        form.add("Tipo", typePQR);
        form.add("AppVersion", appVersion);
        form.add("Dispositivo", device);
        form.add("TipoApp", typeApp);
        form.add("TokenID", token);
        return post(form);
    }

    @Override
    public String getServerPageAction(String action, String idPage, String idSubCategory,
            String idClub, String keyUserId, String idUser, String appVersion, String device,
            String typeApp, String token) {
        // IDPagina and IDSubCategoria come before IDClub, and the caller-named field follows the
        // club id.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
        form.add("action", action);
        form.add("IDPagina", idPage);
        form.add("IDSubCategoria", idSubCategory);
        form.add("IDClub", idClub);
        form.add(keyUserId, idUser);
        form.add("AppVersion", appVersion);
        form.add("Dispositivo", device);
        form.add("TipoApp", typeApp);
        form.add("TokenID", token);
        return post(form);
    }

    @Override
    public String getServerPlateAction(String action, String idClub, String plate,
            String appVersion, String device, String typeApp, String token) {
        // Placa follows the club id.
        return post(form("action", action, "IDClub", idClub, "Placa", plate,
                "AppVersion", appVersion, "Dispositivo", device, "TipoApp", typeApp,
                "TokenID", token));
    }

    @Override
    public String getServerQueryAction(String action, String idClub, String type, String appVersion,
            String device, String typeApp, String token) {
        // Tipo follows the club id.
        return post(form("action", action, "IDClub", idClub, "Tipo", type,
                "AppVersion", appVersion, "Dispositivo", device, "TipoApp", typeApp,
                "TokenID", token));
    }

    @Override
    public String getServerQueryActionUser(String action, String idClub, String idMember,
            String idUser, String appVersion, String device, String typeApp, String token) {
        // The fixed names IDSocio and IDUsuario carry the two ids.
        return post(form("action", action, "IDClub", idClub, "IDSocio", idMember,
                "IDUsuario", idUser, "AppVersion", appVersion, "Dispositivo", device,
                "TipoApp", typeApp, "TokenID", token));
    }

    @Override
    public String getServerSectionAction(String action, String idClub, String keyUserId,
            String idSection, String idUser, String appVersion, String device, String typeApp,
            String token) {
        // IDSeccion comes before the caller-named field.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
        form.add("action", action);
        form.add("IDClub", idClub);
        form.add("IDSeccion", idSection);
        form.add(keyUserId, idUser);
        form.add("AppVersion", appVersion);
        form.add("Dispositivo", device);
        form.add("TipoApp", typeApp);
        form.add("TokenID", token);
        return post(form);
    }

    @Override
    public String getServerSectionDateAction(String action, String idClub, String keyUserId,
            String dateStart, String idUser, String appVersion, String device, String typeApp,
            String token, String dateEnd) {
        // FechaInicio comes before the caller-named field. FechaFin is written last, after
        // TokenID, because dateEnd is the final parameter.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
        form.add("action", action);
        form.add("IDClub", idClub);
        form.add("FechaInicio", dateStart);
        form.add(keyUserId, idUser);
        form.add("AppVersion", appVersion);
        form.add("Dispositivo", device);
        form.add("TipoApp", typeApp);
        form.add("TokenID", token);
        form.add("FechaFin", dateEnd);
        return post(form);
    }

    @Override
    public String getServerServiceAction(String action, String idClub, String idService,
            String appVersion, String device, String typeApp, String token) {
        // IDServicio follows the club id.
        return post(form("action", action, "IDClub", idClub, "IDServicio", idService,
                "AppVersion", appVersion, "Dispositivo", device, "TipoApp", typeApp,
                "TokenID", token));
    }

    @Override
    public String getServerServiceAssociateReservationsAction(String action, String idClub,
            String idMember, String data, String appVersion, String device, String typeApp,
            String token) {
        // Datos carries data as a single string value.
        return post(form("action", action, "IDClub", idClub, "IDSocio", idMember, "Datos", data,
                "AppVersion", appVersion, "Dispositivo", device, "TipoApp", typeApp,
                "TokenID", token));
    }

    @Override
    public String getServerServiceDateAction(String action, String idClub, String idService,
            String date, String appVersion, String device, String typeApp, String token) {
        // IDServicio and then Fecha follow the club id.
        return post(form("action", action, "IDClub", idClub, "IDServicio", idService,
                "Fecha", date, "AppVersion", appVersion, "Dispositivo", device, "TipoApp", typeApp,
                "TokenID", token));
    }

    @Override
    public String getServerServiceDateTurnsAction(String action, String idClub, String idService,
            String date, String quantity, String id, String type, String keyUserId,
            String sessionToken, String appVersion, String device, String typeApp, String token) {
        // sessionToken is filed under keyUserId's name, after ID and Tipo. keyUserId only names
        // that field, and no user-id parameter exists for this call.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
        form.add("action", action);
        form.add("IDClub", idClub);
        form.add("IDServicio", idService);
        form.add("Fecha", date);
        form.add("Cantidad", quantity);
        form.add("ID", id);
        form.add("Tipo", type);
        form.add(keyUserId, sessionToken);
        form.add("AppVersion", appVersion);
        form.add("Dispositivo", device);
        form.add("TipoApp", typeApp);
        form.add("TokenID", token);
        return post(form);
    }

    @Override
    public String getSubmodules(String idModule, String action, String idClub, String appVersion,
            String device, String typeApp, String token) {
        // IDModulo leads, before action.
        return post(form("IDModulo", idModule, "action", action, "IDClub", idClub,
                "AppVersion", appVersion, "Dispositivo", device, "TipoApp", typeApp,
                "TokenID", token));
    }

    @Override
    public String recoverPassword(String action, String filter, String idClub, String appVersion,
            String device, String typeApp, String token) {
        // Filtro carries filter, ahead of the club id.
        return post(form("action", action, "Filtro", filter, "IDClub", idClub,
                "AppVersion", appVersion, "Dispositivo", device, "TipoApp", typeApp,
                "TokenID", token));
    }

    @Override
    public String removeHotelGuest(String action, String idGuest, String dateStart, String dateEnd,
            String room, String idClub, String keyUserId, String idUser, String appVersion,
            String device, String typeApp, String token) {
        // FechaInicio, FechaFin and Habitacion come before IDClub, and the caller-named field
        // follows it.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
        form.add("action", action);
        form.add("IDInvitado", idGuest);
        form.add("FechaInicio", dateStart);
        form.add("FechaFin", dateEnd);
        form.add("Habitacion", room);
        form.add("IDClub", idClub);
        form.add(keyUserId, idUser);
        form.add("AppVersion", appVersion);
        form.add("Dispositivo", device);
        form.add("TipoApp", typeApp);
        form.add("TokenID", token);
        return post(form);
    }

    @Override
    public String schoolDeletePwd(String action, String comment, String idAuth, String idClub,
            String appVersion, String device, String typeApp, String token) {
        // Comentario and IDAutorizacion come before IDClub.
        return post(form("action", action, "Comentario", comment, "IDAutorizacion", idAuth,
                "IDClub", idClub, "AppVersion", appVersion, "Dispositivo", device,
                "TipoApp", typeApp, "TokenID", token));
    }

    @Override
    public String schoolValidatePwd(String action, String keyUserId, String idUser, String answer,
            String idClub, String appVersion, String device, String typeApp, String token) {
        // The caller-named field comes right after action, before Respuesta and IDClub.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
        form.add("action", action);
        form.add(keyUserId, idUser);
        form.add("Respuesta", answer);
        form.add("IDClub", idClub);
        form.add("AppVersion", appVersion);
        form.add("Dispositivo", device);
        form.add("TipoApp", typeApp);
        form.add("TokenID", token);
        return post(form);
    }

    @Override
    public String validatePayDelivery(String idPaymentMethod, String idPay, String value,
            String idClub, String keyUserId, String idOrder, String appVersion, String device,
            String typeApp, String token) {
        // The client passes no action name for this call.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
        form.add("action", "validapagodomicilio");
        form.add("IDMedioPago", idPaymentMethod);
        form.add("IDPago", idPay);
        form.add("Valor", value);
        form.add("IDClub", idClub);
        // idOrder goes under keyUserId's name, after IDClub.
        form.add(keyUserId, idOrder);
        form.add("AppVersion", appVersion);
        form.add("Dispositivo", device);
        form.add("TipoApp", typeApp);
        form.add("TokenID", token);
        return post(form);
    }

    /**
     * Uses form() with the literal action value first, then Descripcion, IDEvento, IDClub and
     * IDDetalleEvento before the common fields.
     */
    @Override
    public String validatePayEvent(String description, String idEvent, String idClub,
            String idEventDetail, String appVersion, String device, String typeApp, String token) {
        // The client passes no action name for this call.
        return post(form("action", "validapagoevento", "Descripcion", description,
                "IDEvento", idEvent, "IDClub", idClub, "IDDetalleEvento", idEventDetail,
                "AppVersion", appVersion, "Dispositivo", device, "TipoApp", typeApp,
                "TokenID", token));
    }

    @Override
    public String validatePayHotel(String value, String action, String idClub, String idPay,
            String appVersion, String device, String typeApp, String token) {
        // Valor leads, before action, and IDPago follows the club id.
        return post(form("Valor", value, "action", action, "IDClub", idClub, "IDPago", idPay,
                "AppVersion", appVersion, "Dispositivo", device, "TipoApp", typeApp,
                "TokenID", token));
    }

    @Override
    public String validatePayReservation(String payReference, String action, String idClub,
            String idReservation, String appVersion, String device, String typeApp, String token) {
        // ReferenciaPago leads, before action, and IDReserva follows the club id.
        return post(form("ReferenciaPago", payReference, "action", action, "IDClub", idClub,
                "IDReserva", idReservation, "AppVersion", appVersion, "Dispositivo", device,
                "TipoApp", typeApp, "TokenID", token));
    }

    /**
     * Every value is a String, so FormHttpMessageConverter writes the fields
     * application/x-www-form-urlencoded; StringHttpMessageConverter reads the reply.
     */
    private String post(MultiValueMap<String, Object> form) {
        // A 4xx or 5xx reply makes RestTemplate's default error handler throw instead of
        // returning. A reply with no body gives null, so callers get the text, null or an
        // exception. rootUrl is also expanded as a URI template with no variables.
        return restTemplate.postForObject(rootUrl, form, String.class);
    }

}
