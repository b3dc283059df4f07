/*
 * Subclass of ClubServiceClient that fills the inherited configuration fields from Android string
 * resources, then sets up the context, REST port and base URL before calling init. Both factories
 * create a new instance on every call and differ only in storing rootFragment. init_ runs from
 * each constructor and from rebind, so every field is reloaded from the resources of whichever
 * context is current. Inside init_ the strings come first, then gContext, proxy and baseUrl, and
 * init() runs last, so it sees every field already assigned.
 */
package clubs.zerotwo.com.miclubapp.net;

import android.content.Context;
import android.content.res.Resources;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;

public final class ClubServiceClient_
        extends ClubServiceClient
{
    
    /**
     * Source of the resources for init_; replaced by rebind.
     */
    private Context context;
    /**
     * Stored by the second constructor only; nothing in this class reads it.
     */
    private Object rootFragment;

    /**
     * Constructors are private, so instances come only from the getInstance_ factories.
     */
    private ClubServiceClient_(Context context) {
        this.context = context;
        init_();
    }

    private ClubServiceClient_(Context context, Object rootFragment) {
        this.context = context;
        this.rootFragment = rootFragment;
        init_();
    }

    /**
     * No caching: every call returns a separate instance with its own proxy.
     */
    public static ClubServiceClient_ getInstance_(Context context) {
        return new ClubServiceClient_(context);
    }

    public static ClubServiceClient_ getInstance_(Context context, Object rootFragment) {
        return new ClubServiceClient_(context, rootFragment);
    }

    private void init_() {
        // Resources resolve against the context's current configuration, so locale- or
        // device-qualified string values are picked up on each init_.
        Resources resources_ = context.getResources();
        // App version, device and app type values sent along with requests to the server.
        serverAppVersion = resources_.getString(R.string.server_app_version);
        serverDevice = resources_.getString(R.string.server_app_device);
        serverTypeApp = resources_.getString(R.string.server_app_type_app);
        serverDeviceValue = resources_.getString(R.string.server_app_device_value);
        // From here, each field takes the server action name for one feature from its own string
        // resource; renaming a resource means updating the matching line here.
        serverActionSplash = resources_.getString(R.string.action_splash);
        serverActionLogin = resources_.getString(R.string.action_login);
        serverActionInfoMember = resources_.getString(R.string.action_info_member);
        serverActionRecoverPassword = resources_.getString(R.string.action_recover_password);
        serverActionRecoverEmployeePassword = resources_.getString(R.string.action_recover_employee_password);
        // Many features come in member and employee pairs, e.g. serverActionNews and
        // serverActionEmployeeNews, each read from its own resource.
        serverActionNews = resources_.getString(R.string.action_news);
        serverActionEmployeeNews = resources_.getString(R.string.action_news_employee);
        serverActionRestaurants = resources_.getString(R.string.action_restaurant);
        serverActionEmployeeEvents = resources_.getString(R.string.action_events_employee);
        serverActionGalleries = resources_.getString(R.string.action_galleries);
        serverActionEmployeeGalleries = resources_.getString(R.string.action_galleries_employee);
        serverActionServices = resources_.getString(R.string.action_services);
        // The document type actions come in three numbered variants, plain, 1 and 2, each with an
        // employee counterpart, six fields in all.
        serverActionTypeDocuments = resources_.getString(R.string.action_type_documents);
        serverActionEmployeeTypeDocuments = resources_.getString(R.string.action_type_documents_employee);
        serverActionTypeDocuments1 = resources_.getString(R.string.action_type_documents_1);
        serverActionEmployeeTypeDocuments1 = resources_.getString(R.string.action_type_documents_employee_1);
        serverActionTypeDocuments2 = resources_.getString(R.string.action_type_documents_2);
        serverActionEmployeeTypeDocuments2 = resources_.getString(R.string.action_type_documents_employee_2);
        // Service reservation actions: elements, dates, hours and their combinations, plus golf
        // courses.
        serverActionElementsService = resources_.getString(R.string.action_elements_service);
        serverActionDatesService = resources_.getString(R.string.action_dates_service);
        serverActionElementsDateService = resources_.getString(R.string.action_date_elements_service);
        serverActionGolfCourses = resources_.getString(R.string.action_golf_courses_service);
        serverActionHoursService = resources_.getString(R.string.action_hours_service);
        serverActionHoursElementService = resources_.getString(R.string.action_elements_hour_service);
        serverActionHoursWithoutElementService = resources_.getString(R.string.action_hours_without_element_service);
        serverActionElementsHourService = resources_.getString(R.string.action_hours_elements_service);
        serverActionMembers = resources_.getString(R.string.action_members);
        // Error message strings are mixed in with the actions: serverErrorResponse, then
        // serverErrorData and serverErrorLoginData two and three lines below.
        serverErrorResponse = resources_.getString(R.string.server_error);
        serverActionGolfTeeService = resources_.getString(R.string.action_golf_elements_tee);
        serverErrorData = resources_.getString(R.string.server_error_response);
        serverErrorLoginData = resources_.getString(R.string.conection_error_login);
        serverActionMemberReservations = resources_.getString(R.string.action_member_reservations);
        serverActionInGroupMemberReservations = resources_.getString(R.string.action_member_in_group_reservations);
        serverActionGuestMember = resources_.getString(R.string.action_get_guests_member);
        serverActionMemberPQRS = resources_.getString(R.string.action_member_pqrs);
        serverActionClubAreas = resources_.getString(R.string.action_club_areas);
        serverActionClubEmployeeAreas = resources_.getString(R.string.action_club_areas_employee);
        serverActionGetPQRTypes = resources_.getString(R.string.action_pqr_type);
        serverActionGetPQREmployeeTypes = resources_.getString(R.string.action_pqr_type_employee);
        serverActionIsUserChangedPhoto = resources_.getString(R.string.action_is_photo_user_changed);
        serverActionIsEmployeeChangedPhoto = resources_.getString(R.string.action_is_photo_employee_changed);
        serverActionCanUserBeAdded = resources_.getString(R.string.action_can_be_user_added_in_group);
        serverActionAssistants = resources_.getString(R.string.action_get_assistants);
        serverActionModes = resources_.getString(R.string.action_get_modes);
        serverActionAssociatedReservations = resources_.getString(R.string.action_associated_reservations);
        serverActionPreviousGuestMember = resources_.getString(R.string.action_previous_guest_member);
        serverActionAccessParameters = resources_.getString(R.string.action_access_parameters);
        serverActionAccessEmployeeParameters = resources_.getString(R.string.action_access_employee_parameters);
        // Beneficiary and billing actions.
        serverActionBeneficiaries = resources_.getString(R.string.action_beneficiaries);
        serverActionBillings = resources_.getString(R.string.action_get_billings);
        serverActionBillingDetail = resources_.getString(R.string.action_get_billing_detail);
        // Handicap lookups by user code and by name, the club, field and brand lists, card user,
        // handicap, games and detail actions.
        serverActionHandicapUserCode = resources_.getString(R.string.action_get_user_fedegolf_code);
        serverActionHandicapUserName = resources_.getString(R.string.action_get_user_fedegolf_name);
        serverActionFedeClub = resources_.getString(R.string.action_get_club_fedegolf);
        serverActionFedeField = resources_.getString(R.string.action_get_field_fedegolf);
        serverActionFedeBrand = resources_.getString(R.string.action_get_brand_fedegolf);
        serverActionFedegolfCardUser = resources_.getString(R.string.action_get_fedegolf_carduser);
        serverActionFedeHandicap = resources_.getString(R.string.action_get_handicap_fedegolf);
        serverActionFedeGamesHandicap = resources_.getString(R.string.action_get_games_handicap);
        serverActionFedeDetailHandicap = resources_.getString(R.string.action_get_detail_handicap);
        // Ads, club exchange and school actions; serverActionSchoolDelete reads the
        // cancel-school-auth resource.
        serverActionAds = resources_.getString(R.string.action_get_ads);
        serverActionClubExchange = resources_.getString(R.string.action_exchanges_clubes);
        serverActionExchangeMember = resources_.getString(R.string.action_exchanges_member);
        serverActionSchoolStudents = resources_.getString(R.string.action_students_member);
        serverActionSchoolValidate = resources_.getString(R.string.action_school_validate);
        serverActionAuthsMember = resources_.getString(R.string.action_get_auth);
        serverActionSchoolDelete = resources_.getString(R.string.action_cancel_school_auth);
        // Field names and resource keys do not always match: serverActionRoomsHotel reads
        // action_get_dates_validation, so check the resource id rather than the field name when
        // changing one.
        serverActionRoomsHotel = resources_.getString(R.string.action_get_dates_validation);
        serverActionGuestHotel = resources_.getString(R.string.action_get_hotel_guest);
        serverActionHotelResMember = resources_.getString(R.string.action_get_hotel_reservation);
        serverActionConfHotel = resources_.getString(R.string.action_get_hotel_config);
        // Notifications, classifieds, session close and payment validation actions.
        serverActionMemberNotification = resources_.getString(R.string.action_get_notifications);
        serverActionCategoryClassifieds = resources_.getString(R.string.action_get_classifieds_categories);
        serverActionClassifieds = resources_.getString(R.string.action_get_classifieds);
        serverActionCloseSession = resources_.getString(R.string.action_close_session);
        serverActionValidatePayRes = resources_.getString(R.string.action_validate_pay_reservation);
        serverActionValidatePayHotel = resources_.getString(R.string.action_validate_pay_hotel);
        // Contact comment actions, submodules, web module, guest and contractor history and
        // document verification.
        serverContactComments = resources_.getString(R.string.action_contact_comments);
        serverContactMemberComments = resources_.getString(R.string.action_contact_member_comments);
        serverGetSubmodules = resources_.getString(R.string.action_get_submodules);
        serverActionWebModule = resources_.getString(R.string.action_web_module);
        serverActionHistoryGuestV1 = resources_.getString(R.string.action_get_guest_v1_history);
        serverActionHistoryGuestV2 = resources_.getString(R.string.action_get_guest_v2_history);
        serverActionHistoryContractors = resources_.getString(R.string.action_get_contractor_history);
        serverActionVerifyDocument = resources_.getString(R.string.action_verify_document_guest);
        serverActionGetPQRStates = resources_.getString(R.string.action_get_pqr_states);
        serverActionSchedule = resources_.getString(R.string.action_schedule);
        // Mail actions, then the token credentials and token action, all read from resources like
        // every other field.
        serverGetMail = resources_.getString(R.string.action_get_user_mails);
        serverGetMailTypes = resources_.getString(R.string.action_get_user_mails_types);
        userToken = resources_.getString(R.string.user_token);
        pwdToken = resources_.getString(R.string.pwd_token);
        actionGetToken = resources_.getString(R.string.get_token);
        // From here the resource keys drop the action_ prefix; the fields still hold action names
        // and configuration keys.
        serverGetMailConfig = resources_.getString(R.string.get_mail_config);
        serverActionGetNewsConfig = resources_.getString(R.string.get_news_config);
        serverClassifiedConfig = resources_.getString(R.string.config_classifieds);
        serverActionSearchTag = resources_.getString(R.string.search_guest_tag);
        serverGetGuestDynamic = resources_.getString(R.string.get_dyn_guest_field);
        serverGetContractorDynamic = resources_.getString(R.string.get_dyn_contractor_field);
        // Benefits, missing objects, personal documents, jobs, hotel guest removal, doors,
        // vehicles and parking.
        serverActionBenefits = resources_.getString(R.string.get_benefits);
        serverActionCategoryBenefits = resources_.getString(R.string.get_category_benefits);
        serverMissingObjConfig = resources_.getString(R.string.get_missingobj_config);
        serverActionCategoryMissing = resources_.getString(R.string.get_missingobj_category);
        serverActionMissingObj = resources_.getString(R.string.get_missingobjs);
        serverActionMissingUserObj = resources_.getString(R.string.get_user_missingobjs);
        serverActionPersonalDocuments = resources_.getString(R.string.get_personal_documents);
        serverJobsConfig = resources_.getString(R.string.get_job_config);
        serverGetJobs = resources_.getString(R.string.get_jobs);
        serverRemoveHotelGuest = resources_.getString(R.string.remove_hotel_guest);
        serverActionDoors = resources_.getString(R.string.get_doors);
        serverActionGetReqVehicles = resources_.getString(R.string.get_req_vehicles);
        serverGetParkingConfig = resources_.getString(R.string.get_parking_config);
        serverGetVehicles = resources_.getString(R.string.get_vehicles);
        // Voting, access, diagnostic, contact register, working tools, score poll and route
        // actions; setFlagsAction and actionWorkingTools break the server prefix naming.
        serverActionVotingConfig = resources_.getString(R.string.get_voting_config);
        serverActionFieldsAccess = resources_.getString(R.string.get_fields_access);
        serverActionGetDiagnosicFields = resources_.getString(R.string.get_fields_diagnosic);
        serverActionGetContactRegConfig = resources_.getString(R.string.get_contact_register_config);
        actionWorkingTools = resources_.getString(R.string.get_working_tools);
        serverActionGetConfigScorePoll = resources_.getString(R.string.get_config_score_poll);
        serverActionGetScorePoll = resources_.getString(R.string.get_score_poll);
        serverActionGetRoutes = resources_.getString(R.string.get_routes);
        serverActionGetUsersRoute = resources_.getString(R.string.get_routes_person);
        setFlagsAction = resources_.getString(R.string.get_flags_action);
        serverActionGetLocalNotification = resources_.getString(R.string.get_local_notifications);
        // Labels, FAQ, mobility, acknowledgement, reservation turn types and diagnostic history
        // actions.
        serverActionLabels = resources_.getString(R.string.get_labels);
        serverActionGetFaqConfig = resources_.getString(R.string.get_faq_config);
        serverActionCategoryFaq = resources_.getString(R.string.get_faq_categories);
        serverActionGetQuestionsFaq = resources_.getString(R.string.get_faq_questions_categories);
        serverActionGetMovilityFields = resources_.getString(R.string.get_movility_fields);
        serverGetAknowledge = resources_.getString(R.string.get_aknowledge);
        serverGetCategoryAknowledge = resources_.getString(R.string.get_aknowledge_category);
        serverGetAknowledgeGroup = resources_.getString(R.string.get_aknowledge_groups);
        serverActionAcknowledgeHistory = resources_.getString(R.string.get_aknowledge_history);
        serverActionGetReservationsTurnTypes = resources_.getString(R.string.get_reservations_turn_types);
        serverActionGetDiagnosicHistory = resources_.getString(R.string.get_diagnosic_history);
        // Pasalapagina, reservation services, payment config and candidate actions.
        serverActionGetPasalapaginaInfo = resources_.getString(R.string.get_pasalapagina_info);
        servergetActionServicesReservation = resources_.getString(R.string.get_services_reservation_action);
        serverActionGetPaGoConfig = resources_.getString(R.string.get_pg_config);
        serverActionCandidatesConfig = resources_.getString(R.string.get_candidate_config);
        serverActionGetCandidates = resources_.getString(R.string.get_candidates);
        serverActionGetContactsRegisterHistory = resources_.getString(R.string.get_contacts_register_history);
        // Vaccine configuration, vaccine list and user vaccine info, then the labor configuration,
        // end date and permission actions.
        serverActionGetConfigVaccine = resources_.getString(R.string.get_config_vaccine);
        serverActionGetVaccines = resources_.getString(R.string.get_vaccines);
        serverActionGetInfoUserVaccine = resources_.getString(R.string.get_info_vaccines);
        serverActionGetConfigLabor = resources_.getString(R.string.get_config_labor);
        serverActionGetEndDateLabor = resources_.getString(R.string.get_end_date_labor);
        serverActionGetMyPermissionsLabor = resources_.getString(R.string.get_my_permissions_labor);
        // Set after the strings, so gContext always matches the context the strings came from.
        gContext = context;
        // A new REST port is built on every init_, so rebind swaps it for one tied to the new
        // context.
        proxy = new ClubServiceRestPort_(context);
        // Takes the field's current value as input: whatever it holds before the first init_, and
        // on rebind the value the previous init_ produced.
        baseUrl = ClubApplication.serviceUrl(baseUrl);
        // Last, so init runs with every resource field, the context, proxy and base URL already in
        // place.
        init();
    }

    /**
     * Switches to a new context and reloads every field, rebuilding the proxy; rootFragment is
     * left as it was.
     */
    public void rebind(Context context) {
        this.context = context;
        init_();
    }

}
