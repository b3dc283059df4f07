/*
 * Declares the club web-service calls as form posts to the root address, each returning the reply
 * text unparsed. ClubServiceRestPort_ implements it and picks the field name for every parameter,
 * so callers must match the parameter order shown here, which differs from call to call. Every
 * call except setServerPost ends with the app version, device, app type and token values. Where a
 * call takes keyUserId, that argument is not sent as a value. It becomes the field name of another
 * argument, so the caller decides which server field that argument fills.
 */
package clubs.zerotwo.com.miclubapp.net;

import org.androidannotations.rest.spring.annotations.Body;
import org.androidannotations.rest.spring.annotations.Post;
import org.androidannotations.rest.spring.annotations.Rest;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * The club web service as ClubServiceClient calls it: every method posts its values as form fields
 * to the root url and returns the reply body. The field names are set in ClubServiceRestPort_.
 */
@Rest(converters = {FormHttpMessageConverter.class, StringHttpMessageConverter.class})
public interface ClubServiceRestPort {

    // Every later call posts to exactly this address. Nothing is appended, because each call's
    // @Post path is empty.
    void setRootUrl(String rootUrl);

    // One template is shared by all calls, so a change made to it, such as to its error handler or
    // converters, applies to every request.
    RestTemplate getRestTemplate();

    /**
     * Posts the caller's own fields as they are.
     */
    @Post("")
    String setServerPost(@Body MultiValueMap<String, Object> params);

    // date and idSection go out as Fecha and IDSeccion.
    @Post("")
    String cancelAutorizationAction(String action, String idClub, String date, String idSection,
            String appVersion, String device, String typeApp, String token);

    // idGuest goes out as IDInvitado, followed by IDSeccion.
    @Post("")
    String cancelGuestInvitationAction(String action, String idClub, String idGuest,
            String idSection, String appVersion, String device, String typeApp, String token);

    // register is sent under the field name held in keyUserId, between IDProyecto and Comentario.
    @Post("")
    String deleteDelivery(String action, String idProject, String keyUserId, String register,
            String comment, String idClub, String appVersion, String device, String typeApp,
            String token);

    // option goes out as Opcion, after IDServicio.
    @Post("")
    String getActionDateHourAction(String action, String idClub, String date, String idService,
            String option, String appVersion, String device, String typeApp, String token);

    // includePart is the last parameter, after token, and goes out as IncluirParticipantes. The
    // hour bounds go as HoraInicio and HoraFin.
    @Post("")
    String getActionDateHourActionWL(String action, String idClub, String date, String hourStart,
            String hourEnd, String appVersion, String device, String typeApp, String token,
            String includePart);

    // name, category and type come before idClub here, unlike most calls.
    @Post("")
    String getBeneficiaries(String action, String name, String category, String type, String idClub,
            String idMember, String appVersion, String device, String typeApp, String token);

    // idUser is sent under the field name in keyUserId. filter goes as Filtro.
    @Post("")
    String getBenefit(String action, String idClub, String idCategory, String idBenefit,
            String filter, String keyUserId, String idUser, String appVersion, String device,
            String typeApp, String token);

    // idFedeClub goes as IDClubFedegolf and idField as IDCampo.
    @Post("")
    String getBrandFedeGolf(String action, String idClub, String idFedeClub, String idField,
            String appVersion, String device, String typeApp, String token);

    // page and pageSize are strings and are sent unchecked as Pagina and TamanoPagina.
    @Post("")
    String getClassified(String action, String idClub, String idCategory, String operator,
            String page, String pageSize, String appVersion, String device, String typeApp,
            String token);

    // code comes before action and is sent as Codigo.
    @Post("")
    String getContactComments(String code, String action, String idClub, String appVersion,
            String device, String typeApp, String token);

    // start and end go out as FechaInicio and FechaFin, after IDSocio.
    @Post("")
    String getDateInitEndMemberAction(String action, String idClub, String idMember, String start,
            String end, String appVersion, String device, String typeApp, String token);

    // idDelivery is sent as IDDomicilio.
    @Post("")
    String getDeliveryHoursAction(String action, String idDelivery, String date, String idClub,
            String appVersion, String device, String typeApp, String token);

    // idUser is sent under the field name in keyUserId, after IDCategoria.
    @Post("")
    String getFaqQuestion(String action, String idClub, String idDependency, String idCategory,
            String keyUserId, String idUser, String appVersion, String device, String typeApp,
            String token);

    // Only idFedeClub is added to the common fields, as IDClubFedegolf.
    @Post("")
    String getFieldFedeGolf(String action, String idClub, String idFedeClub, String appVersion,
            String device, String typeApp, String token);

    // hour goes out as Hora, between Fecha and IDServicio.
    @Post("")
    String getGolfElements(String action, String idClub, String date, String hour, String idService,
            String appVersion, String device, String typeApp, String token);

    // document is sent as Documento, before the club id.
    @Post("")
    String getGuestDocument(String action, String document, String idClub, String appVersion,
            String device, String typeApp, String token);

    // idFedeUser and idHandicap go out as IDUsuario and IDHandicap.
    @Post("")
    String getHandicapDetailGamesAction(String action, String idClub, String idFedeClub,
            String idFedeUser, String idHandicap, String appVersion, String device, String typeApp,
            String token);

    // idBrand goes out as IDMarca.
    @Post("")
    String getHandicapFedeGolf(String action, String idClub, String idFedeClub, String idBrand,
            String appVersion, String device, String typeApp, String token);

    // code goes out as Codigo.
    @Post("")
    String getHandicapUserByCode(String action, String idClub, String code, String appVersion,
            String device, String typeApp, String token);

    // name goes out as Nombre.
    @Post("")
    String getHandicapUserByName(String action, String idClub, String name, String appVersion,
            String device, String typeApp, String token);

    // type comes first and is sent as Tipo.
    @Post("")
    String getHistoryContractors(String type, String action, String document, String idClub,
            String appVersion, String device, String typeApp, String token);

    // Sends the same field names in the same order as getHistoryGuestv2, so only the values passed
    // in can tell the two apart.
    @Post("")
    String getHistoryGuestv1(String query, String action, String code, String idClub,
            String appVersion, String device, String typeApp, String token);

    // query goes out as Busqueda, ahead of action.
    @Post("")
    String getHistoryGuestv2(String query, String action, String code, String idClub,
            String appVersion, String device, String typeApp, String token);

    // keyUserId and idUser come after token here. idUser is sent as the last field, under the name
    // that keyUserId holds.
    @Post("")
    String getHourElementAction(String action, String idClub, String idService, String idElement,
            String date, String appVersion, String device, String typeApp, String token,
            String keyUserId, String idUser);

    // idElement and option go as IDElemento and Opcion.
    @Post("")
    String getHourWithoutElementAction(String action, String idClub, String date, String idService,
            String idElement, String option, String appVersion, String device, String typeApp,
            String token);

    // idElement is sent under the field name in keyUserId. idReservationDateTime goes as
    // IDFechaReserva.
    @Post("")
    String getLaborEndDate(String action, String idClub, String keyUserId, String idElement,
            String item, String idReservationDateTime, String appVersion, String device,
            String typeApp, String token);

    // idFedeUser goes out as IDUsuario.
    @Post("")
    String getListHandicapsAction(String action, String idClub, String idFedeClub,
            String idFedeUser, String appVersion, String device, String typeApp, String token);

    // idUser goes under the keyUserId name, after Filtro.
    @Post("")
    String getMissingObj(String action, String idClub, String idCategory, String idMissingObj,
            String filter, String keyUserId, String idUser, String appVersion, String device,
            String typeApp, String token);

    // idMember comes first and goes out as IDSocio. module goes as IDModulo.
    @Post("")
    String getModuleMemberInfo(String idMember, String action, String module, String idClub,
            String appVersion, String device, String typeApp, String token);

    // name, lastName and document go as Nombre, Apellido and Documento.
    @Post("")
    String getSearchMemberServiceQuery(String action, String idClub, String name, String lastName,
            String document, String appVersion, String device, String typeApp, String token);

    // onlyActive is a string flag, sent as SoloActivos.
    @Post("")
    String getSearchMemberTitularQuery(String action, String idClub, String code, String text,
            String onlyActive, String appVersion, String device, String typeApp, String token);

    // Sends only the action, the club and the four trailing values.
    @Post("")
    String getServerAction(String action, String idClub, String appVersion, String device,
            String typeApp, String token);

    // idDelivery goes out as IDDomicilio, before the club id.
    @Post("")
    String getServerActionDelivery(String action, String idDelivery, String idClub,
            String appVersion, String device, String typeApp, String token);

    // idElement goes out as IDElemento.
    @Post("")
    String getServerActionIDElement(String action, String idClub, String idElement,
            String appVersion, String device, String typeApp, String token);

    // idCompany, idMember and idCoupon go as IDEmpresa, IDSocio and IDCupon.
    @Post("")
    String getServerBillingDetailAction(String action, String idClub, String idCompany,
            String idMember, String idCoupon, String appVersion, String device, String typeApp,
            String token);

    // start is sent under the field name in keyUserId. end goes as FechaFin.
    @Post("")
    String getServerDateMemberAction(String action, String idClub, String keyUserId, String start,
            String end, String appVersion, String device, String typeApp, String token);

    // idUser goes under the keyUserId name, after Fecha and Hora.
    @Post("")
    String getServerDateReservationValidateAction(String action, String idClub, String keyUserId,
            String date, String hour, String idUser, String appVersion, String device,
            String typeApp, String token);

    // option is sent as Accion, a field separate from action. idUser goes under the keyUserId
    // name. sessionToken goes as TokenSesion, the last field.
    @Post("")
    String getServerDateServiceAction(String action, String idService, String idClub, String option,
            String idUser, String appVersion, String device, String typeApp, String token,
            String keyUserId, String sessionToken);

    // idDelivery is sent under the field name in keyUserId.
    @Post("")
    String getServerDeliveryMemberAction(String action, String idProject, String idClub,
            String keyUserId, String idDelivery, String appVersion, String device, String typeApp,
            String token);

    // code sits between device and typeApp in this list and goes out as Codigo.
    @Post("")
    String getServerEmployeeMemberActionIdReservation(String action, String idClub,
            String idReservation, String date, String appVersion, String device, String code,
            String typeApp, String token);

    // idMember goes out as IDSocio.
    @Post("")
    String getServerMemberAction(String action, String idClub, String idMember, String appVersion,
            String device, String typeApp, String token);

    // idReservation goes out as IDReserva, after IDSocio.
    @Post("")
    String getServerMemberActionIdReservation(String action, String idClub, String idMember,
            String idReservation, String appVersion, String device, String typeApp, String token);

    // codeGroup goes out as CodigoGrupo, after the keyUserId field.
    @Post("")
    String getServerMemberAknowledgeAction(String action, String idClub, String keyUserId,
            String idUser, String codeGroup, String appVersion, String device, String typeApp,
            String token);

    // idUser goes under the name in keyUserId. Nothing else is added to the common fields.
    @Post("")
    String getServerMemberUserAction(String action, String idClub, String keyUserId, String idUser,
            String appVersion, String device, String typeApp, String token);

    // term goes out as Busqueda.
    @Post("")
    String getServerMemberUserActionRoute(String action, String idClub, String keyUserId,
            String idUser, String term, String appVersion, String device, String typeApp,
            String token);

    // tag goes out as Tag.
    @Post("")
    String getServerMemberUserActionTag(String action, String idClub, String keyUserId,
            String idUser, String tag, String appVersion, String device, String typeApp,
            String token);

    // idSubmodule goes out as IDSubmodulo.
    @Post("")
    String getServerMemberUserSubModuleAction(String action, String idClub, String keyUserId,
            String idUser, String idSubmodule, String appVersion, String device, String typeApp,
            String token);

    // numberPQR is sent under the field name in keyUserId. typePQR goes as Tipo.
    @Post("")
    String getServerPQRAction(String action, String idClub, String keyUserId, String numberPQR,
            String typePQR, String appVersion, String device, String typeApp, String token);

    // idPage and idSubCategory go as IDPagina and IDSubCategoria. idUser goes under the keyUserId
    // name.
    @Post("")
    String getServerPageAction(String action, String idPage, String idSubCategory, String idClub,
            String keyUserId, String idUser, String appVersion, String device, String typeApp,
            String token);

    // plate goes out as Placa.
    @Post("")
    String getServerPlateAction(String action, String idClub, String plate, String appVersion,
            String device, String typeApp, String token);

    // type goes out as Tipo.
    @Post("")
    String getServerQueryAction(String action, String idClub, String type, String appVersion,
            String device, String typeApp, String token);

    // Both ids use fixed names here, IDSocio and IDUsuario, with no keyUserId.
    @Post("")
    String getServerQueryActionUser(String action, String idClub, String idMember, String idUser,
            String appVersion, String device, String typeApp, String token);

    // idUser goes under the keyUserId name, after IDSeccion.
    @Post("")
    String getServerSectionAction(String action, String idClub, String keyUserId, String idSection,
            String idUser, String appVersion, String device, String typeApp, String token);

    // dateEnd is the last parameter, after token, and is sent as FechaFin at the end of the form.
    @Post("")
    String getServerSectionDateAction(String action, String idClub, String keyUserId,
            String dateStart, String idUser, String appVersion, String device, String typeApp,
            String token, String dateEnd);

    // idService goes out as IDServicio.
    @Post("")
    String getServerServiceAction(String action, String idClub, String idService, String appVersion,
            String device, String typeApp, String token);

    // data goes out as Datos, passed as one string.
    @Post("")
    String getServerServiceAssociateReservationsAction(String action, String idClub,
            String idMember, String data, String appVersion, String device, String typeApp,
            String token);

    // date goes out as Fecha, after IDServicio.
    @Post("")
    String getServerServiceDateAction(String action, String idClub, String idService, String date,
            String appVersion, String device, String typeApp, String token);

    // sessionToken is sent under the field name in keyUserId. id, quantity and type go as ID,
    // Cantidad and Tipo.
    @Post("")
    String getServerServiceDateTurnsAction(String action, String idClub, String idService,
            String date, String quantity, String id, String type, String keyUserId,
            String sessionToken, String appVersion, String device, String typeApp, String token);

    // idModule comes first and goes out as IDModulo.
    @Post("")
    String getSubmodules(String idModule, String action, String idClub, String appVersion,
            String device, String typeApp, String token);

    // filter goes out as Filtro.
    @Post("")
    String recoverPassword(String action, String filter, String idClub, String appVersion,
            String device, String typeApp, String token);

    // dateStart, dateEnd and room go as FechaInicio, FechaFin and Habitacion. idUser goes under
    // the keyUserId name.
    @Post("")
    String removeHotelGuest(String action, String idGuest, String dateStart, String dateEnd,
            String room, String idClub, String keyUserId, String idUser, String appVersion,
            String device, String typeApp, String token);

    // idAuth goes out as IDAutorizacion and comment as Comentario.
    @Post("")
    String schoolDeletePwd(String action, String comment, String idAuth, String idClub,
            String appVersion, String device, String typeApp, String token);

    // keyUserId is the second parameter here. answer goes out as Respuesta.
    @Post("")
    String schoolValidatePwd(String action, String keyUserId, String idUser, String answer,
            String idClub, String appVersion, String device, String typeApp, String token);

    // Takes no action value, because ClubServiceRestPort_ fixes it. idOrder is sent under the
    // field name in keyUserId.
    @Post("")
    String validatePayDelivery(String idPaymentMethod, String idPay, String value, String idClub,
            String keyUserId, String idOrder, String appVersion, String device, String typeApp,
            String token);

    // Takes no action value, because ClubServiceRestPort_ fixes it. description goes out as
    // Descripcion.
    @Post("")
    String validatePayEvent(String description, String idEvent, String idClub, String idEventDetail,
            String appVersion, String device, String typeApp, String token);

    // value comes first and goes out as Valor.
    @Post("")
    String validatePayHotel(String value, String action, String idClub, String idPay,
            String appVersion, String device, String typeApp, String token);

    // payReference comes first and goes out as ReferenciaPago.
    @Post("")
    String validatePayReservation(String payReference, String action, String idClub,
            String idReservation, String appVersion, String device, String typeApp, String token);
}
