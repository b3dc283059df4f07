package clubs.zerotwo.com.miclubapp.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.CandidateConfig;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.ClubCandidate;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubHistoryContactRegister;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMen;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubHistoryDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborMyPermissions;
import clubs.zerotwo.com.miclubapp.wrappers.pasalapagina.PasalapaginaInfo;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPaGoConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineBrand;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserInformation;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("rawtypes")
public class ClubServiceClient
{
	String serverActionGetPaGoConfig;
	String serverActionGetPasalapaginaInfo;
	String serverDeviceValue;
	ClubServiceRestPort proxy;
	private ObjectMapper mMapper;
	Context gContext;
	String serverActionCandidatesConfig;
	
	String serverActionGetDiagnosicHistory;
	
	String serverErrorData;
	String serverActionGetContactsRegisterHistory;
	
	String serverActionGetCandidates;
	
	String servergetActionServicesReservation;
	
	String serverActionGetConfigVaccine;
	String serverActionGetVaccines;
	String serverActionGetInfoUserVaccine;
	
	String serverActionGetConfigLabor;
	String serverActionGetMyPermissionsLabor;
	String serverActionGetEndDateLabor;
	
	String serverErrorResponse;
	
	/**
	 * Fetches the member's diagnostic history and stores it through clubContext.writeDiagnosic
	 * instead of returning it. It returns without writing when there is no context, an empty
	 * response, no mapper or unparseable JSON.
	 */
	public void getDiagnosicHistory(
			String idMember
	) throws IOException,TimeOutException,ServerDataException
	{
		// Without a context there is no application to read club and user values from, so nothing
		// is requested.
		if ( gContext == null)
			return;
		
		ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
		try
		{
			String token = TokenHelper.getToken(this);        	
			String idClub		 = clubContext.getCurrentIdClub();
			String idOwner = clubContext.getKeyParamWSUserId();
			String strServerResponse = this.proxy.getServerMemberUserAction(this.serverActionGetDiagnosicHistory, idClub, idOwner, idMember, "36", this.serverDeviceValue , clubContext.getUserType(), token );
			if ( TextUtils.isEmpty(strServerResponse))
				return;

			if ( mMapper == null)
				return;

			ClubServerResponse<List<ClubHistoryDiagnosic>> oServerResponse = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<ClubHistoryDiagnosic>>>(){});
			// Status is checked before data, so a rejected response reports the server's message
			// rather than serverErrorData.
			if (!oServerResponse.status)
				throw new ServerDataException(oServerResponse.message);
			if (oServerResponse.data == null)
				throw new ServerDataException(this.serverErrorData);
			clubContext.writeDiagnosic(oServerResponse.data);
		}

		catch (JsonProcessingException pex)
		{
		}
		catch ( IOException ex)
		{
			throw ex;
		}
		catch ( Exception  ex)
		{
			throw new TimeOutException();
		}
	}
	/**
	 * Returns the first PayPaGoConfig of the list. Null comes back on a missing context, empty
	 * body, missing mapper or bad JSON. A true status with an empty list throws
	 * ServerDataException(serverErrorData).
	 */
	public PayPaGoConfig getPGConfig()
			throws IOException,TimeOutException,ServerDataException
	{
		if ( gContext == null)
			return null;

		PayPaGoConfig pgPayConfig;

		ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
		try{
			String token = TokenHelper.getToken(this);
			String idClub = clubContext.getCurrentIdClub();

			String strServerResponse = proxy.getServerAction(serverActionGetPaGoConfig,idClub,  "36", serverDeviceValue,clubContext.getUserType(), token );
			if ( TextUtils.isEmpty(strServerResponse))
				return null;

			if ( mMapper == null)
				return null;

			ClubServerResponse<List<PayPaGoConfig>> oEvcardResponse = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<PayPaGoConfig>>>(){});
			// A true status with data of size 0 skips the return and reaches the throw below.
			if ( oEvcardResponse.status)
			{
				if (( oEvcardResponse.data != null)&&(oEvcardResponse.data.size()>0))
				{
					pgPayConfig = oEvcardResponse.data.get(0);
					return pgPayConfig;
				}
			}
			else
				throw new ServerDataException(oEvcardResponse.message);
			// Only reached when status was true but the list was null or empty.
			throw new ServerDataException(this.serverErrorData);
		}
		catch ( JsonProcessingException ex)
		{
		}
		catch ( IOException ex)
		{
			throw ex;
		}
		catch ( Exception ex)
		{
			throw new TimeOutException();
		}
		return null;
	}
	/**
	 * Unlike the other readers, the status flag is never checked. Any non-empty data list yields
	 * its first element, even on a false status.
	 */
	public PasalapaginaInfo getPasalapaginaIngo(String idMember) throws IOException ,TimeOutException{
		if ( gContext == null){
			return null;

		}
		
		ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
		try{
			String token = TokenHelper.getToken(this);
			String idClub = clubContext.getCurrentIdClub();
			String idOwner = clubContext.getKeyParamWSUserId();
			
			String strServerResponse = proxy.getServerMemberUserAction(serverActionGetPasalapaginaInfo,idClub,idOwner,idMember,  "36", serverDeviceValue,clubContext.getUserType(), token );
				
			if (( strServerResponse != null) && ( !TextUtils.isEmpty(strServerResponse)) && ( mMapper != null))
			{
				
				ClubServerResponse<List<PasalapaginaInfo>> oServerResponse = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<PasalapaginaInfo>>>(){});
				
					if ( (oServerResponse.data!= null) && (oServerResponse.data.size() > 0) ){
						return oServerResponse.data.get(0); 
				}
			}
		}
		catch (JsonProcessingException pex)
		{
			Log.d("json_Error", pex.toString());
		}
		catch ( IOException ex)
		{
			throw ex;
		}
		 catch ( Exception ex){
			 throw new TimeOutException();
		 }

		return null;
	}
	/**
	 * Data is returned even when empty. A null list with a true status is a ServerDataException,
	 * with the server message prefixed by serverErrorResponse.
	 */
	public List<ServiceCharacteristics> getCharacteristicsServiceReservation(String idElement, String idService, String idReservationDate, String defaultIdOwner)
			throws IOException ,TimeOutException, ServerDataException
	{
		if ( gContext == null){
			return null;

		}
		
		ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
		try{
			String token = TokenHelper.getToken(this);
			String idClub = clubContext.getCurrentIdClub();
			// The same literal is sent as the hashtag argument on every request in this class.
			String hashtag = "36";

			// The last two arguments are the logged-in user's key and the caller-supplied default
			// owner, in that order.
			String strServerResponse = proxy.getHourElementAction(servergetActionServicesReservation,idClub,idElement,idService,idReservationDate,hashtag, serverDeviceValue,clubContext.getUserType(), token,clubContext.getKeyParamWSUserId(),defaultIdOwner);
			if (( strServerResponse != null) && ( !TextUtils.isEmpty(strServerResponse)) && ( mMapper != null))
			{
				
				ClubServerResponse<List<ServiceCharacteristics>> oServerResponse = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<ServiceCharacteristics>>>(){});

				if (!oServerResponse.status)
					throw new ServerDataException(serverErrorResponse+" "+oServerResponse.message);
				if (oServerResponse.data == null)
					throw new ServerDataException(serverErrorResponse+" "+oServerResponse.message);
				return oServerResponse.data;
			}
		}
		catch (JsonProcessingException pex)
		{
			Log.d("json_Error", pex.toString());
		}
		catch ( IOException ex)
		{
			throw ex;
		}
		catch ( ServerDataException ex)
		{
			throw ex;
		}
		catch ( Exception ex)
		{
			throw new TimeOutException();
		}
		return null;
	}
	/**
	 * Returns only the first config. An empty or null list yields null, not an exception.
	 */
	public CandidateConfig getCandidatesConfig()
			throws IOException ,TimeOutException, ServerDataException
	{
		if ( gContext == null){
			return null;

		}

		ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
		try{
			String token = TokenHelper.getToken(this);
			String idClub = clubContext.getCurrentIdClub();
			String hashtag = "36";

			String strServerResponse = proxy.getServerAction(serverActionCandidatesConfig,idClub,hashtag, serverDeviceValue,clubContext.getUserType(), token);
			if (( strServerResponse != null) && ( !TextUtils.isEmpty(strServerResponse)) && ( mMapper != null))
			{

				ClubServerResponse<List<CandidateConfig>> oServerResponse = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<CandidateConfig>>>(){});

				if (!oServerResponse.status)
					throw new ServerDataException(serverErrorResponse+" "+oServerResponse.message);
				if (( oServerResponse.data == null)||(oServerResponse.data.size() <=0))
					return null;
				return oServerResponse.data.get(0);
			}
		}
		catch (JsonProcessingException pex)
		{
			Log.d("json_Error", pex.toString());
		}
		catch ( IOException ex)
		{
			throw ex;
		}
		catch ( ServerDataException ex)
		{
			throw ex;
		}
		catch ( Exception ex)
		{
			throw new TimeOutException();
		}
		return null;
	}
	/**
	 * A false status and a null list are both reported with the server's message. An empty list is
	 * returned as is.
	 */
	public List<ClubCandidate> getCandidates(
			String idMember
	) throws IOException,TimeOutException,ServerDataException
	{
		if ( gContext == null)
			return null;

		ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
		try
		{
			String token = TokenHelper.getToken(this);
			String idClub		 = clubContext.getCurrentIdClub();
			String idOwner = clubContext.getKeyParamWSUserId();
			String strServerResponse = this.proxy.getServerMemberUserAction(this.serverActionGetCandidates, idClub, idOwner, idMember, "36", this.serverDeviceValue , clubContext.getUserType(), token );
			if ( TextUtils.isEmpty(strServerResponse))
				return null;

			if ( mMapper == null)
				return null;

			ClubServerResponse<List<ClubCandidate>> oServerResponse = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<ClubCandidate>>>(){});
			if ((!oServerResponse.status)||(oServerResponse.data == null))
				throw new ServerDataException(oServerResponse.message);
			return oServerResponse.data;
		}

		catch (JsonProcessingException pex)
		{
			Log.d("json_Error", pex.toString());
		}
		catch ( IOException ex)
		{
			throw ex;
		}
		catch ( ServerDataException ex)
		{
			throw ex;
		}
		catch ( Exception e)
		{
			throw new TimeOutException();
		}
		return null;
	}


	
	
	
	/**
	 * Inner, non-static exception: creating one needs an enclosing ClubServiceClient instance. It
	 * also wraps any unexpected exception from a request.
	 */
	public class TimeOutException extends Exception 
	{		
	}	
	/**
	 * Carries the server's message, sometimes prefixed with serverErrorResponse, or
	 * serverErrorData when data is missing. It is non-static like TimeOutException.
	 */
	public class  ServerDataException extends Exception
	{
		public  ServerDataException (String strMessage)
		{
			super(strMessage);
		}
	}
	
	/**
	 * Mirrors getDiagnosicHistory: the list goes to clubContext.writeContactsRegister and nothing
	 * is returned.
	 */
	public void getContactsRegisterHistory(
			String idMember
	) throws IOException,TimeOutException,ServerDataException
	{
		if ( gContext == null)
			return;
		
		ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
		try
		{
			String token = TokenHelper.getToken(this);        
			String idClub		 = clubContext.getCurrentIdClub();
			String idOwner = clubContext.getKeyParamWSUserId();
			String strServerResponse = this.proxy.getServerMemberUserAction(this.serverActionGetContactsRegisterHistory, idClub, idOwner, idMember, "36", this.serverDeviceValue , clubContext.getUserType(), token );
			if ( TextUtils.isEmpty(strServerResponse))
				return;

			if ( mMapper == null)
				return;

			ClubServerResponse<List<ClubHistoryContactRegister>> oServerResponse = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<ClubHistoryContactRegister>>>(){});
			if (!oServerResponse.status)
				throw new ServerDataException(oServerResponse.message);
			
			if (oServerResponse.data == null)
				throw new ServerDataException(this.serverErrorData);
			
			 
			clubContext.writeContactsRegister(oServerResponse.data);
		}

		catch (JsonProcessingException pex)
		{
		}
		catch ( IOException ex)
		{
			throw ex;
		}
		catch ( Exception e)
		{
			throw new TimeOutException();
		}
	}
	
	/**
	 * Returns the first configuration. With a true status, an empty list falls through to the null
	 * return instead of throwing.
	 */
	public ClubVaccineConfiguration getConfigVaccine(
			String idMember
			) throws IOException,TimeOutException,ServerDataException
	{
	    if ( gContext == null)
	        return null;
	    
	    ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
	    try
	    {
	        String token = TokenHelper.getToken(this);
	        String idClub		 = clubContext.getCurrentIdClub();
	        String idOwner = clubContext.getKeyParamWSUserId();
	        String strServerResponse = this.proxy.getServerMemberUserAction(this.serverActionGetConfigVaccine, idClub, idOwner, idMember, "36", this.serverDeviceValue , clubContext.getUserType(), token );
	        if (( strServerResponse == null) || ( TextUtils.isEmpty(strServerResponse)))
	            return null;

			if (( mMapper == null))
	            return null;
	            
			ClubServerResponse<List<ClubVaccineConfiguration>> oEvcardResponse = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<ClubVaccineConfiguration>>>(){});
			
			if (oEvcardResponse.status){
				 if (( oEvcardResponse.data != null)&&(oEvcardResponse.data.size()>0)){
					 return oEvcardResponse.data.get(0);
				 }
			}
			else
			throw new ServerDataException(oEvcardResponse.message);
			
	        
		}
	    catch ( JsonProcessingException ex){
	    	Log.d("json_Error", ex.toString());
	
	    }
	    catch ( IOException ex)
	    {
			throw ex;
	    }
	    catch ( ServerDataException ex)
	    {
	        throw ex;
	    }
	    catch ( Exception ex)
	    {
	    	throw new TimeOutException();
	    }
		return null;
	}
	
	
	/**
	 * Here idOwner is the person being queried, and the logged-in user key is passed as the owner
	 * slot. That is the reverse of the methods that take idMember.
	 */
	public ClubVaccineUserInformation getInfoUserVaccine(
			String idOwner
			) throws IOException,TimeOutException,ServerDataException
	{
	    if ( gContext == null)
	        return null;
	    
	    ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
	    try
	    {
	        String token = TokenHelper.getToken(this);
	        String idClub		 = clubContext.getCurrentIdClub();
	        
	        String strServerResponse = this.proxy.getServerMemberUserAction(this.serverActionGetInfoUserVaccine, idClub, clubContext.getKeyParamWSUserId(), idOwner, "36", this.serverDeviceValue , clubContext.getUserType(), token );
	        if (( strServerResponse == null) || ( TextUtils.isEmpty(strServerResponse)))
	            return null;
	        
			if (( mMapper == null))
	            return null;
	            
			ClubServerResponse<List<ClubVaccineUserInformation>> oEvcardResponse = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<ClubVaccineUserInformation>>>(){});
			
			if (oEvcardResponse.status){
				 if (( oEvcardResponse.data != null)&&(oEvcardResponse.data.size()>0)){
					 return oEvcardResponse.data.get(0);
				 }
			}
			else
			throw new ServerDataException(oEvcardResponse.message);
			

	        
		}
	    catch ( JsonProcessingException ex){
	    	Log.d("json_Error", ex.toString());
	    
	    }
	    catch ( IOException ex)
	    {
			throw ex;
	    }
	    catch ( ServerDataException ex)
	    {
	        throw ex;
	    }
	    catch ( Exception ex)
	    {
	    	throw new TimeOutException();
	    }
		return null;
	}
	/**
	 * Unlike getCandidates, an empty brand list is turned into null, so callers must handle null
	 * for "none".
	 */
	public List<ClubVaccineBrand> getVaccineBrands()
			throws IOException ,TimeOutException, ServerDataException
	{
		if ( gContext == null){
			return null;
			
		}
		
		ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
		try{
			String token = TokenHelper.getToken(this);
			String idClub = clubContext.getCurrentIdClub();
			
			
			String strServerResponse = proxy.getServerAction(serverActionGetVaccines,idClub, "36", serverDeviceValue,clubContext.getUserType(), token);
			
			if (( strServerResponse != null) && ( !TextUtils.isEmpty(strServerResponse)) && ( mMapper != null))
			{
				
				ClubServerResponse<List<ClubVaccineBrand>> oServerResponse = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<ClubVaccineBrand>>>(){});
				
				if (!oServerResponse.status)
					throw new ServerDataException(serverErrorResponse+" "+oServerResponse.message);
				
				if (( oServerResponse.data == null)||(oServerResponse.data.size() <=0))
					return null;
				return oServerResponse.data;
			}
		}
		catch (JsonProcessingException pex)
		{
			Log.d("json_Error", pex.toString());
		}
		catch ( IOException ex)
		{
			throw ex;
		}
		catch ( ServerDataException ex)
		{
			throw ex;
		}
		catch ( Exception ex)
		{
			throw new TimeOutException();
		}
		return null;
	}
	
	public ClubLaborConfiguration getConfigLabor(
			String idMember
			) throws IOException,TimeOutException,ServerDataException
	{
	    if ( gContext == null)
	        return null;
	    
	    ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
	    try
	    {
	        String token = TokenHelper.getToken(this);
	        String idClub		 = clubContext.getCurrentIdClub();
	        String idOwner = clubContext.getKeyParamWSUserId();
	        String strServerResponse = this.proxy.getServerMemberUserAction(this.serverActionGetConfigLabor, idClub, idOwner, idMember, "36", this.serverDeviceValue , clubContext.getUserType(), token );
	        if (( strServerResponse == null) || ( TextUtils.isEmpty(strServerResponse)))
	            return null;

			if (( mMapper == null))
	            return null;
	            
			ClubServerResponse<List<ClubLaborConfiguration>> oEvcardResponse = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<ClubLaborConfiguration>>>(){});
			
			if (oEvcardResponse.status){
				 if (( oEvcardResponse.data != null)&&(oEvcardResponse.data.size()>0)){
					 return oEvcardResponse.data.get(0);
				 }
			}
			else
			throw new ServerDataException(oEvcardResponse.message);
			
	       
		}
	    catch ( JsonProcessingException ex){
	    	Log.d("json_Error", ex.toString());
	    
	    }
	    catch ( IOException ex)
	    {
	     throw ex;
	    }
	    catch ( ServerDataException ex)
	    {
	        throw ex;
	    }
	    catch ( Exception ex)
	    {
	    	throw new TimeOutException();
	    }
		return null;
	}
	
	/**
	 * The data field is a plain string rather than a list. A true status with null data returns
	 * null.
	 */
	public String getLaborEndDate(
			String idElement,String itemLabor,String idReservationDtetime
			) throws IOException,TimeOutException,ServerDataException
	{
	    if ( gContext == null)
	        return null;
	    
	    ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
	    try
	    {
	        String token = TokenHelper.getToken(this);
	        String idClub		 = clubContext.getCurrentIdClub();

	        String strServerResponse = this.proxy.getLaborEndDate(this.serverActionGetEndDateLabor, idClub, clubContext.getKeyParamWSUserId(),idElement,itemLabor,idReservationDtetime, "36", this.serverDeviceValue , clubContext.getUserType(), token );
	        if (( strServerResponse == null) || ( TextUtils.isEmpty(strServerResponse)))
	            return null;
	        
			if (( mMapper == null))
	            return null;
	            
			// TypeReference keeps the generic type; a bare ClubServerResponse class would lose the
			// String parameter.
			ClubServerResponse<String> oEvcardResponse = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<String>>(){});
			
			if (oEvcardResponse.status){
				 if (( oEvcardResponse.data != null)){
					 return oEvcardResponse.data;
				 }
			}
			else
			throw new ServerDataException(oEvcardResponse.message);

		}

		catch ( JsonProcessingException ex){
			Log.d("json_Error", ex.toString());
	    
	    }
	    catch ( IOException ex)
	    {
	     throw ex;
	    }
	    catch ( ServerDataException ex)
	    {
	        throw ex;
	    }
	    catch ( Exception ex)
	    {
	    	throw new TimeOutException();
	    }
		return null;
	}
	
	
	/**
	 * Same shape as getConfigLabor: the first permissions entry is returned, or null on an empty
	 * list or a missing context.
	 */
	public ClubLaborMyPermissions getLaborMyPermissions(
			String idMember
			) throws IOException,TimeOutException,ServerDataException
	{
	    if ( gContext == null)
	        return null;
	    
	    ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
	    try
	    {
	        String token = TokenHelper.getToken(this);
	        String idClub		 = clubContext.getCurrentIdClub();
	        String idOwner = clubContext.getKeyParamWSUserId();
	        String strServerResponse = this.proxy.getServerMemberUserAction(this.serverActionGetMyPermissionsLabor, idClub, idOwner, idMember, "36", this.serverDeviceValue , clubContext.getUserType(), token );
	        if (( strServerResponse == null) || ( TextUtils.isEmpty(strServerResponse)))
	            return null;
	        
			if (( mMapper == null))
	            return null;
	            
			ClubServerResponse<List<ClubLaborMyPermissions>> oEvcardResponse = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<ClubLaborMyPermissions>>>(){});
			
			if (oEvcardResponse.status){
				 if (( oEvcardResponse.data != null)&&(oEvcardResponse.data.size()>0)){
					 return oEvcardResponse.data.get(0);
				 }
			}
			else
			throw new ServerDataException(oEvcardResponse.message);

		}

		catch ( JsonProcessingException ex){
			Log.d("json_Error", ex.toString());
	    
	    }
	    catch ( IOException ex)
	    {
	     throw ex;
	    }
	    catch ( ServerDataException ex)
	    {
	        throw ex;
	    }
	    catch ( Exception ex)
	    {
	    	throw new TimeOutException();
	    }
		return null;
	}
	
	
	/**
	 * The action name comes from the caller, not from a field, so one method serves several list
	 * endpoints. An empty list becomes null.
	 */
	public List<DeliveryMen> getDeliveryMenList (String itemAction,String idOwner, String strValue1) throws IOException ,TimeOutException, ServerDataException
	{
		if ( gContext == null){
			return null;
			
		}
		
		ClubContext clubContext = ((ClubApplication)gContext.getApplicationContext()).getContext();
		try{
			String token = TokenHelper.getToken(this);
			

			// strValue1 is forwarded as an extra tag argument between the owner and the hashtag.
			String strServerResponse = proxy.getServerMemberUserActionTag(itemAction,clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idOwner, strValue1,"36", serverDeviceValue,clubContext.getUserType(), token );
			
			if (( strServerResponse != null) && ( !TextUtils.isEmpty(strServerResponse)) && ( mMapper != null))
			{
				
				ClubServerResponse<List<DeliveryMen>> oServerResponse = mMapper.readValue(strServerResponse, new TypeReference< ClubServerResponse<List<DeliveryMen>>>(){});
				
				if (!oServerResponse.status)
					throw new ServerDataException(serverErrorResponse+" "+oServerResponse.message);
				
				if (( oServerResponse.data == null)||(oServerResponse.data.size() <=0))
					return null;
				return oServerResponse.data;
			}
		}
		catch (JsonProcessingException pex)
		{
			Log.d("json_Error", pex.toString());
		}
		catch ( IOException ex)
		{
			throw ex;
		}
		catch ( ServerDataException ex)
		{
			throw ex;
		}
		catch ( Exception ex)
		{
			throw new TimeOutException();
		}
		return null;
	}
}
