/*
 * Defines a checked exception that carries an error code, a description and an optional earlier
 * throwable, together with a large table of String constants for codes and descriptions. Each
 * constructor fills some of the three public fields errCode, errDesc and history, and any field it
 * does not set keeps its declared default. getMessage and toString each build their own text from
 * whatever those fields hold when called, so changes made to the fields after construction show up
 * in both. Apart from PKI_MODULE and serialVersionUID, each constant is set during class
 * initialization to the String returned by a_2.a called with that constant's own identifier.
 */
package cfca.sadk.algorithm.common;

import com.torvovio.mixin.w2.a_2;

/**
 * <p>Title: 错误码类</p>
 * <p>Description: 封装错误码、错误描述及异常历史</p>
 */
public class PKIExceptionKit extends Exception {

	// 产品类型
	public static final String PKI_MODULE         = "85"; 
	
	/**
	 * Fixed so that serialized instances stay readable across rebuilds; changing the value makes
	 * older serialized instances fail to deserialize with InvalidClassException. The three
	 * instance fields are not transient, so they are part of the serialized form.
	 */
	private static final long serialVersionUID = 8383042635208290955L;

	/**
	 * Java runs the field initializers after super(errDesc) returns and before the rest of this
	 * body, so errCode keeps its default "851001" and history stays null. Example: new
	 * PKIExceptionKit("bad input") gives getErrCode() "851001" and getMessage() "错误码：851001
	 * 错误信息：bad input".
	 */
	public PKIExceptionKit(String errDesc){
		super(errDesc);
		// This assignment is needed because getMessage reads the errDesc field, not the message
		// stored by Throwable. Without it, the text would show the default description instead of
		// the argument.
		this.errDesc = errDesc;	
	}
	
	/**
	 * super(errDesc, t) records t as the standard cause, so getCause() returns it and
	 * printStackTrace shows it under "Caused by". The class also keeps t in history, which
	 * getMessage and toString read. The code stays the default "851001".
	 */
	public PKIExceptionKit(String errDesc,Throwable  t){
		super(errDesc,t);
		this.errDesc = errDesc;
		// The same object is held as both cause and history, so getHistory() and getCause() return
		// identical references for exceptions built this way.
		this.history = t;	
	}
	
	/**
	 * 构造函数
	 *
	 * @param errCode  错误代码
	 * @param errDesc  错误描述
	 */
	public PKIExceptionKit(String errCode,String errDesc){
		// No cause is passed, so history stays null and getCause() returns null. Because
		// Throwable(String) leaves the cause unset, initCause can still be called once later, but
		// that does not change history.
		super(errDesc);
		// A null errCode is accepted; getMessage then prints "null" after "错误码：", and toString
		// starts with "null: ".
		this.errCode = errCode;
		this.errDesc = errDesc;
	}
	
	/**
	 * 取错误代码
	 *
	 * @return 错误代码
	 */
	public String getErrCode(){
		// Returns the current value of the public, non-final field, so the result reflects any
		// reassignment made after construction.
		return errCode;
	}
	/**
	 * 取错误描述
	 *
	 * @return 错误描述
	 */
	public String getErrDesc(){
		// Returns null if a constructor received a null description. toString calls this getter
		// rather than reading the field, so an override in a subclass changes toString's output.
		return errDesc;
	}
	/**
	 * 取历史错误
	 *
	 * @return 历史错误
	 */
	public Throwable getHistory(){
		// Null when built by a constructor without a Throwable. When initCause was used instead,
		// this can be null while getCause() is not.
		return this.history;
	}
	/**
	 * 重载 取错误描述信息
	 *
	 * @return String 错误码＋错误信息
	 */
	public String getMessage(){
		// The capacity of 4 is only a starting size; StringBuffer grows as appends go past it, so
		// the message length is not limited by it. Example: errCode "851002" and errDesc "x" with
		// no history give "错误码：851002  错误信息：x".
		StringBuffer buf = new StringBuffer(4);
		buf.append("错误码：");
		// StringBuffer.append(String) writes the four characters "null" for a null errCode, so a
		// null code does not throw here.
		buf.append(this.errCode);
		buf.append("  错误信息：");
		buf.append(this.errDesc);
		// The history is added only when present, so the text from the two-argument (errCode,
		// errDesc) constructor never has a parenthesised tail.
		if(this.history != null){
			// The tail starts from the value returned by com.torvovio.mixin.u0.a_2.a("("), which
			// is a different class from the imported a_2 in package w2. The history's
			// getMessage(), not its toString(), is appended, so its class name does not appear. If
			// the history is itself a PKIExceptionKit, its own full "错误码：… 错误信息：…" text is nested
			// inside the parentheses.
			buf.append(com.torvovio.mixin.u0.a_2.a("(").append(this.history.getMessage())
				.append(")").toString());
		}
		// The result is rebuilt on every call and is never cached, so it always matches the
		// current field values.
		return buf.toString();
	}
	/**
	 * 重载toString方法,显示异常及其历史
	 *
	 * @return String 错误码＋错误信息+异常历史
	 */
	public String toString(){
		// The layout here differs from getMessage: it is "code: description", then a newline, then
		// the history's own toString(). Throwable.printStackTrace prints toString() as its first
		// line, so this layout is what appears at the top of a stack trace. Example: "851001", "x"
		// and IOException("disk") give "851001: x\njava.io.IOException: disk".
		StringBuffer stringbuffer = new StringBuffer();
		// String concatenation turns a null errCode into "null: " instead of throwing.
		stringbuffer.append(errCode + ": ");
		// A null description is skipped along with its newline, so the history text, if any,
		// follows directly after ": ".
		if(errDesc != null){
			// The trailing newline separates the description from the history text on the next
			// line. When there is no history, the result still ends with this newline.
			stringbuffer.append(getErrDesc() + "\n");
		}
		// When history is a PKIExceptionKit, its toString() runs the same way, so a chain of these
		// exceptions prints as successive "code: description" lines.
		if(history != null){
			stringbuffer.append(history.toString());
		}

		return stringbuffer.toString();
	}

	/**
	 * 构造函数
	 *
	 * @param errCode  错误代码
	 * @param errDesc  错误描述
	 * @param t  异常历史
	 */
	public PKIExceptionKit(String errCode,String errDesc,Throwable  t){
		// This is the only constructor that sets all three fields from its arguments. Passing t to
		// super also makes it the standard cause, so getCause() and getHistory() return the same
		// object.
		super(errDesc,t);
		this.errCode = errCode;
		this.errDesc = errDesc;
		// Passing a null t leaves history null, so getMessage and toString omit the history part,
		// just as the constructors without a Throwable do.
		this.history = t;	
	}
	/**
	 * 错误代码
	 */
	public String errCode = "851001";


	/**
	 * 错误描述
	 */
	public String errDesc = "error happens,please check the detail error message!";
	
	/**
	 * 历史错误
	 */
	public Throwable history = null;
	

	/**
	 * jcrypto 错误
	 */
	public static final String JCRYPTO = a_2.a("JCRYPTO");
	/**
	 * None of these constants is a compile-time constant, because each value comes from a method
	 * call. They are therefore not inlined into callers, and the calls run once in declaration
	 * order when the class is initialized. Reading any of them, or constructing an instance, runs
	 * every a_2.a call in the class; an exception from one of those calls surfaces as
	 * ExceptionInInitializerError and leaves the class unusable. PKI_MODULE, by contrast, is a
	 * literal that javac inlines, so reading it does not initialize the class.
	 */
	public static final String INIT = a_2.a("INIT");
	public static final String INIT_DES = a_2.a("INIT_DES");
	public static final String FINI = a_2.a("FINI");
	public static final String FINI_DES = a_2.a("FINI_DES");
	public static final String OPSESSION = a_2.a("OPSESSION");
	public static final String OPSESSION_DES = a_2.a("OPSESSION_DES");
	/**
	 * Codes and descriptions come in pairs named NAME and NAME_DES. Nothing in this class links
	 * the two; the pairing exists only in the names. Group header constants such as JCRYPTO have
	 * no _DES partner.
	 */
	public static final String LICENSE_IP_ERR = a_2.a("LICENSE_IP_ERR");
	public static final String LICENSE_IP_ERR_DES = a_2.a("LICENSE_IP_ERR_DES");
	public static final String LICENSE_END_DATE_ERR = a_2.a("LICENSE_END_DATE_ERR");
	public static final String LICENSE_END_DATE_ERR_DES = a_2.a("LICENSE_END_DATE_ERR_DES");
	public static final String LICENSE_END_DATE_NOTFOUND_ERR = a_2.a("LICENSE_END_DATE_NOTFOUND_ERR");
	public static final String LICENSE_END_DATE_NOTFOUND_ERR_DES = a_2.a("LICENSE_END_DATE_NOTFOUND_ERR_DES");
	public static final String LICENSE_IP_NOTFOUND_ERR = a_2.a("LICENSE_IP_NOTFOUND_ERR");
	public static final String LICENSE_IP_NOTFOUND_ERR_DES = a_2.a("LICENSE_IP_NOTFOUND_ERR_DES");
	/**
	 * READ_LICENSE_ERR closes the JCRYPTO group. As with the other constants, the argument passed
	 * to a_2.a is the exact identifier, so when renaming a constant keep the string identical to
	 * the name.
	 */
	public static final String READ_LICENSE_ERR = a_2.a("READ_LICENSE_ERR");
	public static final String READ_LICENSE_ERR_DES = a_2.a("READ_LICENSE_ERR_DES");
	
	
	/**
	 * jhardlib 错误
	 */
	public static final String JHARDLIB = a_2.a("JHARDLIB");
	/**
	 * In this group, the first six pairs use the suffix _RES for the descriptive member, and the
	 * pairs from HARD_SYM_KEY onward use _DES. Code that finds partners by suffix has to allow for
	 * both.
	 */
	public static final String DATA_LOAD_FAIL = a_2.a("DATA_LOAD_FAIL"); 
	public static final String DATA_LOAD_FAIL_RES = a_2.a("DATA_LOAD_FAIL_RES");
	public static final String CREAT_CERT_OBJECT = a_2.a("CREAT_CERT_OBJECT");
	public static final String CREAT_CERT_OBJECT_RES = a_2.a("CREAT_CERT_OBJECT_RES");
	public static final String CERT_DATA_FAIL = a_2.a("CERT_DATA_FAIL");
	public static final String CERT_DATA_FAIL_RES = a_2.a("CERT_DATA_FAIL_RES");
	public static final String DESTROY_CERT_OBJECT = a_2.a("DESTROY_CERT_OBJECT");
	public static final String DESTROY_CERT_OBJECT_RES = a_2.a("DESTROY_CERT_OBJECT_RES");
	public static final String GET_CERT_OBJECT = a_2.a("GET_CERT_OBJECT");
	public static final String GET_CERT_OBJECT_RES = a_2.a("GET_CERT_OBJECT_RES");
	public static final String DESTROY_KEYPAIRE_OBJECT = a_2.a("DESTROY_KEYPAIRE_OBJECT");
	public static final String DESTROY_KEYPAIRE_OBJECT_RES = a_2.a("DESTROY_KEYPAIRE_OBJECT_RES");
	/**
	 * The HARD_ pairs cover five operations: SYM_KEY, KEY_PAIR, PBE_KEY, RANDOM and GETKEYINFO.
	 */
	public static final String HARD_SYM_KEY = a_2.a("HARD_SYM_KEY");
	public static final String HARD_SYM_KEY_DES = a_2.a("HARD_SYM_KEY_DES");
	public static final String HARD_KEY_PAIR = a_2.a("HARD_KEY_PAIR");   
	public static final String HARD_KEY_PAIR_DES = a_2.a("HARD_KEY_PAIR_DES"); 
	public static final String HARD_PBE_KEY = a_2.a("HARD_PBE_KEY");
	public static final String HARD_PBE_KEY_DES = a_2.a("HARD_PBE_KEY_DES");
	public static final String HARD_RANDOM = a_2.a("HARD_RANDOM");
	public static final String HARD_RANDOM_DES = a_2.a("HARD_RANDOM_DES");
	public static final String HARD_GETKEYINFO = a_2.a("HARD_GETKEYINFO");
	public static final String HARD_GETKEYINFO_DES = a_2.a("HARD_GETKEYINFO_DES");
	
	
	/**
	 * jsoftlib 错误
	 */
	public static final String JSOFTLIB = a_2.a("JSOFTLIB");
	/**
	 * The JSOFTLIB pairs follow the usual pattern: each code is immediately followed by its _DES
	 * partner.
	 */
	public static final String ENCRYPT = a_2.a("ENCRYPT");
	public static final String ENCRYPT_DES = a_2.a("ENCRYPT_DES");  
	public static final String DECRYPT = a_2.a("DECRYPT");
	public static final String DECRYPT_DES = a_2.a("DECRYPT_DES");   
	public static final String DIGEST = a_2.a("DIGEST");
	public static final String DIGEST_DES = a_2.a("DIGEST_DES");   
	public static final String MAC = a_2.a("MAC");
	public static final String MAC_DES = a_2.a("MAC_DES");
	public static final String VERIFY_MAC = a_2.a("VERIFY_MAC");
	public static final String VERIFY_MAC_DES = a_2.a("VERIFY_MAC_DES"); 
	public static final String SIGN = a_2.a("SIGN");        
	public static final String SIGN_DES = a_2.a("SIGN_DES");
	public static final String VERIFY_SIGN = a_2.a("VERIFY_SIGN");        
	public static final String VERIFY_SIGN_DES = a_2.a("VERIFY_SIGN_DES");
	/**
	 * NOT_SUP_DES is a description with no NOT_SUP code declared beside it.
	 */
	public static final String NOT_SUP_DES = a_2.a("NOT_SUP_DES"); 
	
	
	/**
	 * The BC_ pairs have no header constant of their own and follow directly after the JSOFTLIB
	 * entries. They use four of the HARD_ suffixes, without KEY_PAIR.
	 */
	public static final String BC_SYM_KEY = a_2.a("BC_SYM_KEY");
	public static final String BC_SYM_KEY_DES = a_2.a("BC_SYM_KEY_DES"); 
	public static final String BC_PBE_KEY = a_2.a("BC_PBE_KEY");
	public static final String BC_PBE_KEY_DES = a_2.a("BC_PBE_KEY_DES");
	public static final String BC_RANDOM = a_2.a("BC_RANDOM");
	public static final String BC_RANDOM_DES = a_2.a("BC_RANDOM_DES");   
	public static final String BC_GETKEYINFO = a_2.a("BC_GETKEYINFO");        
	public static final String BC_GETKEYINFO_DES = a_2.a("BC_GETKEYINFO_DES"); 
	
	
	/**
	 * JNI错误
	 */
	public static final String JNI_SYM_KEY = a_2.a("JNI_SYM_KEY");
	/**
	 * The JNI_ pairs use the same four suffixes as the BC_ group, in the same order, so the three
	 * families line up name by name apart from HARD_KEY_PAIR.
	 */
	public static final String JNI_SYM_KEY_DES = a_2.a("JNI_SYM_KEY_DES"); 
	public static final String JNI_PBE_KEY = a_2.a("JNI_PBE_KEY");
	public static final String JNI_PBE_KEY_DES = a_2.a("JNI_PBE_KEY_DES");
	public static final String JNI_RANDOM = a_2.a("JNI_RANDOM");
	public static final String JNI_RANDOM_DES = a_2.a("JNI_RANDOM_DES");   
	public static final String JNI_GETKEYINFO = a_2.a("JNI_GETKEYINFO");        
	public static final String JNI_GETKEYINFO_DES = a_2.a("JNI_GETKEYINFO_DES"); 
	
	/**
	 * jparser 错误
	 */		
    public static final String PARSER = a_2.a("PARSER");
    /**
     * The PARSER pairs cover key and encoding conversions in both directions: for example,
     * KEY_SPKI and SPKI_KEY, or DEROBJ_BYTES and BYTES_DEROBJ.
     */
    public static final String COV_KEY = a_2.a("COV_KEY"); 
    public static final String COV_KEY_DES = a_2.a("COV_KEY_DES");
    public static final String COV_SYM_KEY = a_2.a("COV_SYM_KEY"); 
    public static final String COV_SYM_KEY_DES = a_2.a("COV_SYM_KEY_DES");
    public static final String COV_PRV_KEY = a_2.a("COV_PRV_KEY"); 
    public static final String COV_PRV_KEY_DES = a_2.a("COV_PRV_KEY_DES");
    public static final String COV_PUB_KEY = a_2.a("COV_PUB_KEY"); 
    public static final String COV_PUB_KEY_DES = a_2.a("COV_PUB_KEY_DES");
    public static final String KEY_SPKI = a_2.a("KEY_SPKI"); 
    public static final String KEY_SPKI_DES = a_2.a("KEY_SPKI_DES");
    public static final String SPKI_KEY = a_2.a("SPKI_KEY"); 
    public static final String SPKI_KEY_DES = a_2.a("SPKI_KEY_DES");
    public static final String DEROBJ_BYTES = a_2.a("DEROBJ_BYTES"); 
    public static final String DEROBJ_BYTES_DES = a_2.a("DEROBJ_BYTES_DES");
    public static final String BYTES_DEROBJ = a_2.a("BYTES_DEROBJ"); 
    public static final String BYTES_DEROBJ_DES = a_2.a("BYTES_DEROBJ_DES");         
    /**
     * ERR_KEY_TYPE_DES is a description with no ERR_KEY_TYPE code declared in this class.
     */
    public static final String ERR_KEY_TYPE_DES = a_2.a("ERR_KEY_TYPE_DES");
    /**
     * COV_HARD_SOFT_KEY and COV_SOFT_HARD_KEY are separate pairs for the two directions of
     * conversion, each with its own _DES.
     */
    public static final String COV_HARD_SOFT_KEY = a_2.a("COV_HARD_SOFT_KEY"); 
    public static final String COV_HARD_SOFT_KEY_DES = a_2.a("COV_HARD_SOFT_KEY_DES");  
    public static final String COV_SOFT_HARD_KEY = a_2.a("COV_SOFT_HARD_KEY"); 
    public static final String COV_SOFT_HARD_KEY_DES = a_2.a("COV_SOFT_HARD_KEY_DES");
    public static final String ADD_ENTER_ERR = a_2.a("ADD_ENTER_ERR");
    public static final String ADD_ENTER_ERR_DES = a_2.a("ADD_ENTER_ERR_DES");
    
    /**
	 * jparser 错误
	 */		
	public static final String COV_CERT_ERR  = a_2.a("COV_CERT_ERR");
	/**
	 * This second parser block has no header constant; its pairs follow the NAME and NAME_DES
	 * pattern.
	 */
	public static final String COV_CERT_ERR_DES = a_2.a("COV_CERT_ERR_DES");
	public static final String OCTECT_DER_ERR = a_2.a("OCTECT_DER_ERR");
	public static final String OCTECT_DER_ERR_DES = a_2.a("OCTECT_DER_ERR_DES");
    /**
     * ERR_KEY_LEN_DES is another description with no matching code of the same stem.
     */
    public static final String ERR_KEY_LEN_DES = a_2.a("ERR_KEY_LEN_DES");
    public static final String COV_ECC_KEY_ERR = a_2.a("COV_ECC_KEY_ERR");                                     
    public static final String COV_ECC_KEY_ERR_DES = a_2.a("COV_ECC_KEY_ERR_DES"); 
    public static final String COV_ECC_P10_ERR = a_2.a("COV_ECC_P10_ERR");                                     
    public static final String COV_ECC_P10_ERR_DES = a_2.a("COV_ECC_P10_ERR_DES");  
    
    /**
	 * X509 错误
	 */	
	public static final String X509                  = a_2.a("X509");
	/**
	 * The X509 pairs include several _NULL codes named after certificate and CRL fields (subject,
	 * serial number, issuer, signature algorithm, validity dates, public key, thisUpdate), each
	 * with its own _DES.
	 */
	public static final String NONSUPPORT_SIGALG     = a_2.a("NONSUPPORT_SIGALG");
    public static final String NONSUPPORT_SIGALG_DES = a_2.a("NONSUPPORT_SIGALG_DES");
    public static final String SUBJECT_NULL          = a_2.a("SUBJECT_NULL");
    public static final String SUBJECT_NULL_DES      = a_2.a("SUBJECT_NULL_DES");
    public static final String SN_NULL               = a_2.a("SN_NULL");
	public static final String SN_NULL_DES           = a_2.a("SN_NULL_DES");
	
	public static final String ISSUER_NULL           = a_2.a("ISSUER_NULL");
	public static final String ISSUER_NULL_DES       = a_2.a("ISSUER_NULL_DES");
	
	public static final String SIG_ALG_NULL          = a_2.a("SIG_ALG_NULL");
	public static final String SIG_ALG_NULL_DES      = a_2.a("SIG_ALG_NULL_DES");

	public static final String NOT_AFTER_NULL        = a_2.a("NOT_AFTER_NULL");
	public static final String NOT_AFTER_NULL_DES    = a_2.a("NOT_AFTER_NULL_DES");
	public static final String NOT_BEFORE_NULL        = a_2.a("NOT_BEFORE_NULL");
	public static final String NOT_BEFORE_NULL_DES    = a_2.a("NOT_BEFORE_NULL_DES");
	public static final String PUB_KEY_NULL          = a_2.a("PUB_KEY_NULL");
	public static final String PUB_KEY_NULL_DES      = a_2.a("PUB_KEY_NULL_DES");
	public static final String CERT_BYTES          = a_2.a("CERT_BYTES");
	public static final String CERT_BYTES_DES      = a_2.a("CERT_BYTES_DES");
	public static final String TBSCERT_BYTES          = a_2.a("TBSCERT_BYTES");
	public static final String TBSCERT_BYTES_DES      = a_2.a("TBSCERT_BYTES_DES");
	public static final String EXTENSION_ENCODE          = a_2.a("EXTENSION_ENCODE");
	public static final String EXTENSION_ENCODE_DES      = a_2.a("EXTENSION_ENCODE_DES");
	public static final String INIT_CERT          = a_2.a("INIT_CERT");
	public static final String INIT_CERT_DES      = a_2.a("INIT_CERT_DES");
	public static final String ENCODED_CERT          = a_2.a("ENCODED_CERT");
	public static final String ENCODED_CERT_DES      = a_2.a("ENCODED_CERT_DES");
	/**
	 * THIS_UPDATE_NULL and the CRL pairs after it sit in the same X509 block as the certificate
	 * pairs.
	 */
	public static final String THIS_UPDATE_NULL        = a_2.a("THIS_UPDATE_NULL");
	public static final String THIS_UPDATE_NULL_DES    = a_2.a("THIS_UPDATE_NULL_DES");
	public static final String CRL_BYTES          = a_2.a("CRL_BYTES");
	public static final String CRL_BYTES_DES      = a_2.a("CRL_BYTES_DES");
	public static final String TBSCRL_BYTES          = a_2.a("TBSCRL_BYTES");
	public static final String TBSCRL_BYTES_DES      = a_2.a("TBSCRL_BYTES_DES");
	public static final String INIT_CRL          = a_2.a("INIT_CRL");
	public static final String INIT_CRL_DES      = a_2.a("INIT_CRL_DES");
	public static final String ENCODED_CRL          = a_2.a("ENCODED_CRL");
	public static final String ENCODED_CRL_DES      = a_2.a("ENCODED_CRL_DES");
	/**
	 * EXTENSION is a second header inside the X509 section and has no _DES partner. The
	 * extension-encoding and CONSTRUCT_ pairs follow it.
	 */
	public static final String EXTENSION             = a_2.a("EXTENSION");
	public static final String SELF_EXT_ENCODING_NULL = a_2.a("SELF_EXT_ENCODING_NULL");
	public static final String SELF_EXT_ENCODING_NULL_DES = a_2.a("SELF_EXT_ENCODING_NULL_DES");
    public static final String SELF_EXT_ENCODING_UNSUP = a_2.a("SELF_EXT_ENCODING_UNSUP");
    public static final String SELF_EXT_ENCODING_UNSUP_DES = a_2.a("SELF_EXT_ENCODING_UNSUP_DES");
    public static final String EXT_ENCODING_CRLNUMBER_NULL = a_2.a("EXT_ENCODING_CRLNUMBER_NULL");
	public static final String EXT_ENCODING_CRLNUMBER_NULL_DES = a_2.a("EXT_ENCODING_CRLNUMBER_NULL_DES");
	public static final String EXT_ENCODING_DATA_NULL = a_2.a("EXT_ENCODING_DATA_NULL");
	public static final String EXT_ENCODING_DATA_NULL_DES = a_2.a("EXT_ENCODING_DATA_NULL_DES");
	public static final String EXT_ENCODING_DATATYPE_NOT = a_2.a("EXT_ENCODING_DATATYPE_NOT");
	public static final String EXT_ENCODING_DATATYPE_NOT_DES = a_2.a("EXT_ENCODING_DATATYPE_NOT_DES");
	public static final String EXT_ENCODE_GENERALNAMES_ERR = a_2.a("EXT_ENCODE_GENERALNAMES_ERR");
	public static final String EXT_ENCODE_GENERALNAMES_ERR_DES = a_2.a("EXT_ENCODE_GENERALNAMES_ERR_DES");
	/**
	 * Each CONSTRUCT_*_ERR code below is directly followed by its CONSTRUCT_*_ERR_DES partner, one
	 * pair per kind of extension.
	 */
	public static final String CONSTRUCT_KEY_USAGE_ERR = a_2.a("CONSTRUCT_KEY_USAGE_ERR");                   
	public static final String CONSTRUCT_KEY_USAGE_ERR_DES = a_2.a("CONSTRUCT_KEY_USAGE_ERR_DES");
	public static final String CONSTRUCT_INSURANCE_NUMBER_ERR = a_2.a("CONSTRUCT_INSURANCE_NUMBER_ERR");                   
	public static final String CONSTRUCT_INSURANCE_NUMBER_ERR_DES = a_2.a("CONSTRUCT_INSURANCE_NUMBER_ERR_DES");
	public static final String CONSTRUCT_ICREGISTRATION_NUMBER_ERR = a_2.a("CONSTRUCT_ICREGISTRATION_NUMBER_ERR");                   
	public static final String CONSTRUCT_ICREGISTRATION_NUMBER_ERR_DES = a_2.a("CONSTRUCT_ICREGISTRATION_NUMBER_ERR_DES");
	public static final String CONSTRUCT_ORGANIZATION_CODE_ERR = a_2.a("CONSTRUCT_ORGANIZATION_CODE_ERR");                   
	public static final String CONSTRUCT_ORGANIZATION_CODE_ERR_DES = a_2.a("CONSTRUCT_ORGANIZATION_CODE_ERR_DES");
	public static final String CONSTRUCT_TAXATION_NUMBER_ERR = a_2.a("CONSTRUCT_TAXATION_NUMBER_ERR");                   
	public static final String CONSTRUCT_TAXATION_NUMBER_ERR_DES = a_2.a("CONSTRUCT_TAXATION_NUMBER_ERR_DES");
	public static final String CONSTRUCT_IDENTIFY_CODE_ERR = a_2.a("CONSTRUCT_IDENTIFY_CODE_ERR");                   
	public static final String CONSTRUCT_IDENTIFY_CODE_ERR_DES = a_2.a("CONSTRUCT_IDENTIFY_CODE_ERR_DES");
	/**
	 * The three CONSTRUCT_SELFDEF_EXTENSION variants (OIDERR, STRINGERR, EXTENSIONERR) and the
	 * plain _ERR pair are four separate pairs, not one shared code.
	 */
	public static final String CONSTRUCT_SELFDEF_EXTENSION_OIDERR = a_2.a("CONSTRUCT_SELFDEF_EXTENSION_OIDERR");                   
	public static final String CONSTRUCT_SELFDEF_EXTENSION_OIDERR_DES = a_2.a("CONSTRUCT_SELFDEF_EXTENSION_OIDERR_DES");
	public static final String CONSTRUCT_SUBJECT_KEY_IDENTIFIER_ERR = a_2.a("CONSTRUCT_SUBJECT_KEY_IDENTIFIER_ERR");                   
	public static final String CONSTRUCT_SUBJECT_KEY_IDENTIFIER_ERR_DES = a_2.a("CONSTRUCT_SUBJECT_KEY_IDENTIFIER_ERR_DES");
	public static final String CONSTRUCT_CERTIFICATE_POLICIES_ERR = a_2.a("CONSTRUCT_CERTIFICATE_POLICIES_ERR");                   
	public static final String CONSTRUCT_CERTIFICATE_POLICIES_ERR_DES = a_2.a("CONSTRUCT_CERTIFICATE_POLICIES_ERR_DES");
	public static final String CONSTRUCT_BASIC_CONSTRAINTS_ERR = a_2.a("CONSTRUCT_BASIC_CONSTRAINTS_ERR");                   
	public static final String CONSTRUCT_BASIC_CONSTRAINTS_ERR_DES = a_2.a("CONSTRUCT_BASIC_CONSTRAINTS_ERR_DES");
	public static final String CONSTRUCT_POLICY_CONSTRAINTS_ERR = a_2.a("CONSTRUCT_POLICY_CONSTRAINTS_ERR");                   
	public static final String CONSTRUCT_POLICY_CONSTRAINTS_ERR_DES = a_2.a("CONSTRUCT_POLICY_CONSTRAINTS_ERR_DES");
	public static final String CONSTRUCT_POLICY_MAPPINGS_ERR = a_2.a("CONSTRUCT_POLICY_MAPPINGS_ERR");                   
	public static final String CONSTRUCT_POLICY_MAPPINGS_ERR_DES = a_2.a("CONSTRUCT_POLICY_MAPPINGS_ERR_DES");
	public static final String CONSTRUCT_EXTENDED_KEY_USAGE_ERR = a_2.a("CONSTRUCT_EXTENDED_KEY_USAGE_ERR");                   
	public static final String CONSTRUCT_EXTENDED_KEY_USAGE_ERR_DES = a_2.a("CONSTRUCT_EXTENDED_KEY_USAGE_ERR_DES");
	public static final String CONSTRUCT_NAME_CONSTRAINTS_ERR = a_2.a("CONSTRUCT_NAME_CONSTRAINTS_ERR");                   
	public static final String CONSTRUCT_NAME_CONSTRAINTS_ERR_DES = a_2.a("CONSTRUCT_NAME_CONSTRAINTS_ERR_DES");
	public static final String CONSTRUCT_CRL_DIST_POINT_ERR = a_2.a("CONSTRUCT_CRL_DIST_POINT_ERR");                   
	public static final String CONSTRUCT_CRL_DIST_POINT_ERR_DES = a_2.a("CONSTRUCT_CRL_DIST_POINT_ERR_DES");
	public static final String CONSTRUCT_SUBJECT_ALT_NAME_ERR = a_2.a("CONSTRUCT_SUBJECT_ALT_NAME_ERR");                   
	public static final String CONSTRUCT_SUBJECT_ALT_NAME_ERR_DES = a_2.a("CONSTRUCT_SUBJECT_ALT_NAME_ERR_DES");
	public static final String CONSTRUCT_ISSUER_ALTERNATIVE_NAMES_ERR = a_2.a("CONSTRUCT_ISSUER_ALTERNATIVE_NAMES_ERR");                   
	public static final String CONSTRUCT_ISSUER_ALTERNATIVE_NAMES_ERR_DES = a_2.a("CONSTRUCT_ISSUER_ALTERNATIVE_NAMES_ERR_DES");
	public static final String CONSTRUCT_SELFDEF_EXTENSION_STRINGERR = a_2.a("CONSTRUCT_SELFDEF_EXTENSION_STRINGERR");                   
	public static final String CONSTRUCT_SELFDEF_EXTENSION_STRINGERR_DES = a_2.a("CONSTRUCT_SELFDEF_EXTENSION_STRINGERR_DES");
	public static final String CONSTRUCT_SELFDEF_EXTENSION_EXTENSIONERR = a_2.a("CONSTRUCT_SELFDEF_EXTENSION_EXTENSIONERR");                   
	public static final String CONSTRUCT_SELFDEF_EXTENSION_EXTENSIONERR_DES = a_2.a("CONSTRUCT_SELFDEF_EXTENSION_EXTENSIONERR_DES");
	public static final String CONSTRUCT_SELFDEF_EXTENSION_ERR = a_2.a("CONSTRUCT_SELFDEF_EXTENSION_ERR");                   
	public static final String CONSTRUCT_SELFDEF_EXTENSION_ERR_DES = a_2.a("CONSTRUCT_SELFDEF_EXTENSION_ERR_DES");
	public static final String CONSTRUCT_AUTHORITY_KEY_IDENTIFIER_ERR = a_2.a("CONSTRUCT_AUTHORITY_KEY_IDENTIFIER_ERR");                   
	public static final String CONSTRUCT_AUTHORITY_KEY_IDENTIFIER_ERR_DES = a_2.a("CONSTRUCT_AUTHORITY_KEY_IDENTIFIER_ERR_DES");
	public static final String CONSTRUCT_AUTHORITY_INFOMATION_ACCESS_ERR = a_2.a("CONSTRUCT_AUTHORITY_INFOMATION_ACCESS_ERR");                   
	public static final String CONSTRUCT_AUTHORITY_INFOMATION_ACCESS_ERR_DES = a_2.a("CONSTRUCT_AUTHORITY_INFOMATION_ACCESS_ERR_DES");
	
	
	/**
	 * PKCS 错误
	 */	
	public static final String PKCS = a_2.a("PKCS");
	/**
	 * The PKCS group is the largest, covering P7B, P10, P7 signed, enveloped and sign-and-envelope
	 * data, SM2 signed data and P12.
	 */
	public static final String GEN_P7B_ERR = a_2.a("GEN_P7B_ERR"); 
	public static final String GEN_P7B_ERR_DES = a_2.a("GEN_P7B_ERR_DES"); 
	public static final String PARSE_P7B_ERR = a_2.a("PARSE_P7B_ERR"); 
	public static final String PARSE_P7B_ERR_DES = a_2.a("PARSE_P7B_ERR_DES"); 
	/**
	 * PARSE_P7B_ERR_FORMAT_DES is a second description under the PARSE_P7B_ERR stem, with no code
	 * of its own.
	 */
	public static final String PARSE_P7B_ERR_FORMAT_DES = a_2.a("PARSE_P7B_ERR_FORMAT_DES"); 
	public static final String GEN_P10_ERR = a_2.a("GEN_P10_ERR"); 
	public static final String GEN_P10_ERR_DES = a_2.a("GEN_P10_ERR_DES"); 
	/**
	 * GEN_P10_ERR has three extra descriptions (NO_SUBJECT, NO_PUBKEY, NO_SIGNKEY) besides
	 * GEN_P10_ERR_DES, and none of the three has a code of its own.
	 */
	public static final String GEN_P10_NO_SUBJECT_DES = a_2.a("GEN_P10_NO_SUBJECT_DES"); 
	public static final String GEN_P10_NO_PUBKEY_DES = a_2.a("GEN_P10_NO_PUBKEY_DES"); 
	public static final String GEN_P10_NO_SIGNKEY_DES = a_2.a("GEN_P10_NO_SIGNKEY_DES"); 
	public static final String PARSE_P10_ERR = a_2.a("PARSE_P10_ERR"); 
	public static final String PARSE_P10_ERR_DES = a_2.a("PARSE_P10_ERR_DES"); 
	/**
	 * PARSE_P10_ERR_VERIFY_SIG_DES has no code of its own. PARSE_P10_ERR_ATTRI_ID on the next line
	 * is the reverse case: a code with no _DES partner.
	 */
	public static final String PARSE_P10_ERR_VERIFY_SIG_DES = a_2.a("PARSE_P10_ERR_VERIFY_SIG_DES"); 
	public static final String PARSE_P10_ERR_ATTRI_ID = a_2.a("PARSE_P10_ERR_ATTRI_ID"); 
	public static final String PARSE_P7_SIGNEDDATA_ERR = a_2.a("PARSE_P7_SIGNEDDATA_ERR"); 
	public static final String PARSE_P7_SIGNEDDATA_ERR_DES = a_2.a("PARSE_P7_SIGNEDDATA_ERR_DES");
	/**
	 * The two VERIFY_P7_SIGNEDDATA descriptions have no VERIFY_P7_SIGNEDDATA_ERR code declared
	 * here.
	 */
	public static final String VERIFY_P7_SIGNEDDATA_ERR_DES = a_2.a("VERIFY_P7_SIGNEDDATA_ERR_DES");
	public static final String VERIFY_P7_SIGNEDDATA_UNSUPORTED_ERR_DES = a_2.a("VERIFY_P7_SIGNEDDATA_UNSUPORTED_ERR_DES");
	public static final String PARSE_SM2_SIGNEDDATA_ERR = a_2.a("PARSE_SM2_SIGNEDDATA_ERR"); 
	public static final String PARSE_SM2_SIGNEDDATA_ERR_DES = a_2.a("PARSE_SM2_SIGNEDDATA_ERR_DES");
	/**
	 * VERIFY_SM2_SIGNEDDATA_ERR_DES is likewise a description without a code of the same stem.
	 */
	public static final String VERIFY_SM2_SIGNEDDATA_ERR_DES = a_2.a("VERIFY_SM2_SIGNEDDATA_ERR_DES");
	public static final String LOAD_P12_ERR = a_2.a("LOAD_P12_ERR"); 
	public static final String LOAD_P12_ERR_DES = a_2.a("LOAD_P12_ERR_DES"); 
	public static final String DECRYPT_P12_ERR = a_2.a("DECRYPT_P12_ERR"); 
	public static final String DECRYPT_P12_ERR_DES = a_2.a("DECRYPT_P12_ERR_DES"); 
	public static final String P12_GETPRVKEY_ERR = a_2.a("P12_GETPRVKEY_ERR"); 
	public static final String P12_GETPRVKEY_ERR_DES = a_2.a("P12_GETPRVKEY_ERR_DES"); 
	public static final String P12_GETPUBCERT_ERR = a_2.a("P12_GETPUBCERT_ERR"); 
	public static final String P12_GETPUBCERT_ERR_DES = a_2.a("P12_GETPUBCERT_ERR_DES"); 
	public static final String P12_GENERATE_ERR = a_2.a("P12_GENERATE_ERR"); 
	public static final String P12_GENERATE_ERR_DES = a_2.a("P12_GENERATE_ERR_DES"); 
	public static final String UNSUPPORT_ENCRYPT_MECH_ERR = a_2.a("UNSUPPORT_ENCRYPT_MECH_ERR"); 
	public static final String UNSUPPORT_ENCRYPT_MECH_ERR_DES = a_2.a("UNSUPPORT_ENCRYPT_MECH_ERR_DES"); 
	public static final String NULL_CBC_PARAM_ERR = a_2.a("NULL_CBC_PARAM_ERR"); 
	public static final String NULL_CBC_PARAM_ERR_DES = a_2.a("NULL_CBC_PARAM_ERR_DES"); 
	public static final String UNSUPPORT_KEY_TYPE_ERR = a_2.a("UNSUPPORT_KEY_TYPE_ERR"); 
	public static final String UNSUPPORT_KEY_TYPE_ERR_DES = a_2.a("UNSUPPORT_KEY_TYPE_ERR_DES"); 
	public static final String UNSUPPORT_DECRYPT_ALG_ERR = a_2.a("UNSUPPORT_DECRYPT_ALG_ERR"); 
	public static final String UNSUPPORT_DECRYPT_ALG_ERR_DES = a_2.a("UNSUPPORT_DECRYPT_ALG_ERR_DES"); 
	public static final String PARSE_P7_GENERATESIGNEDDATA_ERR = a_2.a("PARSE_P7_GENERATESIGNEDDATA_ERR"); 
	public static final String PARSE_P7_GENERATESIGNEDDATA_ERR_DES = a_2.a("PARSE_P7_GENERATESIGNEDDATA_ERR_DES"); 
	public static final String NULL_ENCRYPT_CERTS_ERR = a_2.a("NULL_ENCRYPT_CERTS_ERR"); 
	public static final String NULL_ENCRYPT_CERTS_ERR_DES = a_2.a("NULL_ENCRYPT_CERTS_ERR_DES"); 
	public static final String UNSUPPORT_ENCRYPT_TYPE_ERR = a_2.a("UNSUPPORT_ENCRYPT_TYPE_ERR"); 
	public static final String UNSUPPORT_ENCRYPT_TYPE_ERR_DES = a_2.a("UNSUPPORT_ENCRYPT_TYPE_ERR_DES"); 
	public static final String NULL_ENCRYPT_CONTENT_ERR = a_2.a("NULL_ENCRYPT_CONTENT_ERR"); 
	public static final String NULL_ENCRYPT_CONTENT_ERR_DES = a_2.a("NULL_ENCRYPT_CONTENT_ERR_DES"); 
	public static final String NULL_PBE_PARAM_ERR = a_2.a("NULL_PBE_PARAM_ERR"); 
	public static final String NULL_PBE_PARAM_ERR_DES = a_2.a("NULL_PBE_PARAM_ERR_DES"); 
	public static final String PARSE_P7_ENCRYPTDATA_ERR = a_2.a("PARSE_P7_ENCRYPTDATA_ERR"); 
	public static final String PARSE_P7_ENCRYPTDATA_ERR_DES = a_2.a("PARSE_P7_ENCRYPTDATA_ERR_DES"); 
	public static final String NULL_P7_RECIPIENTCERT_ERR = a_2.a("NULL_P7_RECIPIENTCERT_ERR"); 
	public static final String NULL_P7_RECIPIENTCERT_ERR_DES = a_2.a("NULL_P7_RECIPIENTCERT_ERR_DES"); 
	public static final String FAIL_P7_GENERATEKEY_ERR = a_2.a("FAIL_P7_GENERATEKEY_ERR"); 
	public static final String FAIL_P7_GENERATEKEY_ERR_DES = a_2.a("FAIL_P7_GENERATEKEY_ERR_DES"); 
	public static final String UNSUPPORT_ENCRYPT_ALG_ERR = a_2.a("UNSUPPORT_ENCRYPT_ALG_ERR"); 
	public static final String UNSUPPORT_ENCRYPT_ALG_ERR_DES = a_2.a("UNSUPPORT_ENCRYPT_ALG_ERR_DES"); 
	public static final String NULL_P7_ENVELOP_CBC_ERR = a_2.a("NULL_P7_ENVELOP_CBC_ERR"); 
	public static final String NULL_P7_ENVELOP_CBC_ERR_DES = a_2.a("NULL_P7_ENVELOP_CBC_ERR_DES"); 
	public static final String FAIL_P7_ENVELOP_GENERATE_ERR = a_2.a("FAIL_P7_ENVELOP_GENERATE_ERR"); 
	public static final String FAIL_P7_ENVELOP_GENERATE_ERR_DES = a_2.a("FAIL_P7_ENVELOP_GENERATE_ERR_DES"); 
	public static final String FAIL_P7_ENVELOP_PARSE_ERR = a_2.a("FAIL_P7_ENVELOP_PARSE_ERR"); 
	public static final String FAIL_P7_ENVELOP_PARSE_ERR_DES = a_2.a("FAIL_P7_ENVELOP_PARSE_ERR_DES"); 
	public static final String NULL_P7_ENVELOP_PARSE_ERR = a_2.a("NULL_P7_ENVELOP_PARSE_ERR"); 
	public static final String NULL_P7_ENVELOP_PARSE_ERR_DES = a_2.a("NULL_P7_ENVELOP_PARSE_ERR_DES");
	/**
	 * NULL_P7_SIGNANDENVELOP_CERT_ERR has two descriptions: its _DES and a PARSER variant on the
	 * line after next that has no code of its own.
	 */
	public static final String NULL_P7_SIGNANDENVELOP_CERT_ERR = a_2.a("NULL_P7_SIGNANDENVELOP_CERT_ERR");
	public static final String NULL_P7_SIGNANDENVELOP_CERT_ERR_DES = a_2.a("NULL_P7_SIGNANDENVELOP_CERT_ERR_DES");
	public static final String NULL_P7_SIGNANDENVELOP_CERT_PARSER_ERR_DES = a_2.a("NULL_P7_SIGNANDENVELOP_CERT_PARSER_ERR_DES");
	public static final String FAIL_P7_SIGNANDENVELOP_PARSE_ERR = a_2.a("FAIL_P7_SIGNANDENVELOP_PARSE_ERR");
	public static final String FAIL_P7_SIGNANDENVELOP_PARSE_ERR_DES = a_2.a("FAIL_P7_SIGNANDENVELOP_PARSE_ERR_DES");
	public static final String FAIL_P7_SIGNANDENVELOP_GENERATE_ERR = a_2.a("FAIL_P7_SIGNANDENVELOP_GENERATE_ERR");
	public static final String FAIL_P7_SIGNANDENVELOP_GENERATE_ERR_DES = a_2.a("FAIL_P7_SIGNANDENVELOP_GENERATE_ERR_DES");
	/**
	 * UNSUPPORT_ENCRYPT_ALG_SIGNANDENVELOP_ERR has both a plain _DES and a _PARSER_ERR_DES
	 * variant.
	 */
	public static final String UNSUPPORT_ENCRYPT_ALG_SIGNANDENVELOP_ERR = a_2.a("UNSUPPORT_ENCRYPT_ALG_SIGNANDENVELOP_ERR"); 
	public static final String UNSUPPORT_ENCRYPT_ALG_SIGNANDENVELOP_ERR_DES = a_2.a("UNSUPPORT_ENCRYPT_ALG_SIGNANDENVELOP_ERR_DES");
	public static final String UNSUPPORT_ENCRYPT_ALG_SIGNANDENVELOP_PARSER_ERR_DES = a_2.a("UNSUPPORT_ENCRYPT_ALG_SIGNANDENVELOP_PARSER_ERR_DES");
	public static final String NULL_P7_SIGNANDENVELOP_DATA_ERR = a_2.a("NULL_P7_SIGNANDENVELOP_DATA_ERR");
	public static final String NULL_P7_SIGNANDENVELOP_DATA_ERR_DES = a_2.a("NULL_P7_SIGNANDENVELOP_DATA_ERR_DES");
	public static final String NOT_SIGNED_DATA_TYPE_ERR = a_2.a("NOT_SIGNED_DATA_TYPE_ERR"); 
	public static final String NOT_SIGNED_DATA_TYPE_ERR_DES = a_2.a("NOT_SIGNED_DATA_TYPE_ERR_DES"); 
	public static final String NOT_ENVELOPED_DATA_TYPE_ERR = a_2.a("NOT_ENVELOPED_DATA_TYPE_ERR"); 
	public static final String NOT_ENVELOPED_DATA_TYPE_ERR_DES = a_2.a("NOT_ENVELOPED_DATA_TYPE_ERR_DES"); 
	public static final String NOT_SIGN_ENV_DATA_TYPE_ERR = a_2.a("NOT_SIGN_ENV_DATA_TYPE_ERR"); 
	public static final String NOT_SIGN_ENV_DATA_TYPE_ERR_DES = a_2.a("NOT_SIGN_ENV_DATA_TYPE_ERR_DES"); 
	public static final String ENVELOP_CERTIFICATE_NOT_MATCH_ERR = a_2.a("ENVELOP_CERTIFICATE_NOT_MATCH_ERR"); 
	public static final String ENVELOP_CERTIFICATE_NOT_MATCH_ERR_DES = a_2.a("ENVELOP_CERTIFICATE_NOT_MATCH_ERR_DES");
	public static final String SIGNEDDATA_CERTIFICATE_NOT_MATCH_ERR = a_2.a("SIGNEDDATA_CERTIFICATE_NOT_MATCH_ERR"); 
	public static final String SIGNEDDATA_CERTIFICATE_NOT_MATCH_ERR_DES = a_2.a("SIGNEDDATA_CERTIFICATE_NOT_MATCH_ERR_DES");
	/**
	 * UNSUPPORT_SIGNED_ALG_SIGNANDENVELOP_ERR_DES has no code of the same stem.
	 */
	public static final String UNSUPPORT_SIGNED_ALG_SIGNANDENVELOP_ERR_DES = a_2.a("UNSUPPORT_SIGNED_ALG_SIGNANDENVELOP_ERR_DES");
	public static final String SIGNEDANDENVELOP_CERTIFICATE_NOT_MATCH_ERR = a_2.a("SIGNEDANDENVELOP_CERTIFICATE_NOT_MATCH_ERR"); 
	public static final String SIGNEDANDENVELOP_CERTIFICATE_NOT_MATCH_ERR_DES = a_2.a("SIGNEDANDENVELOP_CERTIFICATE_NOT_MATCH_ERR_DES");
	/**
	 * The CRYPTO_API_SIGNED_AND_ENVELOP pairs form their own family apart from the
	 * P7_SIGNANDENVELOP pairs above. Each has its own code and _DES.
	 */
	public static final String FAIL_CRYPTO_API_SIGNED_AND_ENVELOP_PARSE_ERR = a_2.a("FAIL_CRYPTO_API_SIGNED_AND_ENVELOP_PARSE_ERR");
	public static final String FAIL_CRYPTO_API_SIGNED_AND_ENVELOP_PARSE_ERR_DES = a_2.a("FAIL_CRYPTO_API_SIGNED_AND_ENVELOP_PARSE_ERR_DES");
	public static final String NULL_CRYPTO_API_SIGNED_AND_ENVELOP_PARSE_ERR = a_2.a("NULL_CRYPTO_API_SIGNED_AND_ENVELOP_PARSE_ERR");
	public static final String NULL_CRYPTO_API_SIGNED_AND_ENVELOP_PARSE_ERR_DES = a_2.a("NULL_CRYPTO_API_SIGNED_AND_ENVELOP_PARSE_ERR_DES");
	public static final String CRYPTO_API_SIGNED_AND_ENVELOP_CERTIFICATE_NOT_MATCH_ERR = a_2.a("CRYPTO_API_SIGNED_AND_ENVELOP_CERTIFICATE_NOT_MATCH_ERR");
	public static final String CRYPTO_API_SIGNED_AND_ENVELOP_CERTIFICATE_NOT_MATCH_ERR_DES = a_2.a("CRYPTO_API_SIGNED_AND_ENVELOP_CERTIFICATE_NOT_MATCH_ERR_DES");
	public static final String CRYPTO_API_SIGNED_AND_ENVELOP_UNSUPPORT_ENCRYPT_ALG_ERR = a_2.a("CRYPTO_API_SIGNED_AND_ENVELOP_UNSUPPORT_ENCRYPT_ALG_ERR"); 
	public static final String CRYPTO_API_SIGNED_AND_ENVELOP_UNSUPPORT_ENCRYPT_ALG_ERR_DES = a_2.a("CRYPTO_API_SIGNED_AND_ENVELOP_UNSUPPORT_ENCRYPT_ALG_ERR_DES");
	public static final String CRYPTO_API_SIGNED_AND_ENVELOP_VERIFY_SIGN_ERR = a_2.a("CRYPTO_API_SIGNED_AND_ENVELOP_VERIFY_SIGN_ERR"); 
	public static final String CRYPTO_API_SIGNED_AND_ENVELOP_VERIFY_SIGN_ERR_DES = a_2.a("CRYPTO_API_SIGNED_AND_ENVELOP_VERIFY_SIGN_ERR_DES");
	/**
	 * The GEN_CRYPTO_API pairs put the GEN_ prefix before the CRYPTO_API stem, so a search by
	 * prefix has to include both spellings.
	 */
	public static final String GEN_CRYPTO_API_SIGNED_AND_ENVELOP_ERR= a_2.a("GEN_CRYPTO_API_SIGNED_AND_ENVELOP_ERR");
	public static final String GEN_CRYPTO_API_SIGNED_AND_ENVELOP_ERR_DES= a_2.a("GEN_CRYPTO_API_SIGNED_AND_ENVELOP_ERR_DES");
	public static final String GEN_CRYPTO_API_SIGNED_AND_ENVELOP_NULL_RECIPIENTCERT_ERR= a_2.a("GEN_CRYPTO_API_SIGNED_AND_ENVELOP_NULL_RECIPIENTCERT_ERR"); 
	public static final String GEN_CRYPTO_API_SIGNED_AND_ENVELOP_NULL_RECIPIENTCERT_ERR_DES= a_2.a("GEN_CRYPTO_API_SIGNED_AND_ENVELOP_NULL_RECIPIENTCERT_ERR_DES");
	/**
	 * The CMS envelope, RE_SIGN and verification pairs that follow all keep the NAME and NAME_DES
	 * pattern.
	 */
	public static final String LOAD_CMS_ENVELOP_ERR= a_2.a("LOAD_CMS_ENVELOP_ERR");
	public static final String LOAD_CMS_ENVELOP_ERR_DES= a_2.a("LOAD_CMS_ENVELOP_ERR_DES");
	public static final String PARSER_CMS_ENVELOP_ERR= a_2.a("PARSER_CMS_ENVELOP_ERR");
	public static final String PARSER_CMS_ENVELOP_ERR_DES= a_2.a("PARSER_CMS_ENVELOP_ERR_DES");
	public static final String PARSER_CMS_ENVELOP_NULL_SRC_ERR= a_2.a("PARSER_CMS_ENVELOP_NULL_SRC_ERR");
	public static final String PARSER_CMS_ENVELOP_NULL_SRC_ERR_DES= a_2.a("PARSER_CMS_ENVELOP_NULL_SRC_ERR_DES");
	public static final String RE_SIGN_NULL_SRC_ERR= a_2.a("RE_SIGN_NULL_SRC_ERR");
	public static final String RE_SIGN_NULL_SRC_ERR_DES= a_2.a("RE_SIGN_NULL_SRC_ERR_DES");
	public static final String RE_SIGN_NULL_SIGN_ERR= a_2.a("RE_SIGN_NULL_SIGN_ERR");
	public static final String RE_SIGN_NULL_SIGN_ERR_DES= a_2.a("RE_SIGN_NULL_SIGN_ERR_DES");
	public static final String VERIFY_P7_SIGNEDDATA_CERT_NOTFUND_ERR= a_2.a("VERIFY_P7_SIGNEDDATA_CERT_NOTFUND_ERR");
	public static final String VERIFY_P7_SIGNEDDATA_CERT_NOTFUND_ERR_DES= a_2.a("VERIFY_P7_SIGNEDDATA_CERT_NOTFUND_ERR_DES");
	public static final String VERIFY_P7_SIGNEDDATA_READ_SRC_ERR= a_2.a("VERIFY_P7_SIGNEDDATA_READ_SRC_ERR");
	public static final String VERIFY_P7_SIGNEDDATA_READ_SRC_ERR_DES= a_2.a("VERIFY_P7_SIGNEDDATA_READ_SRC_ERR_DES");
	/**
	 * GEN_RECIPIENT_ERR, HASH_ALG_NOTMATCH_ERR and GEN_SIGN_PRIKEY_TYPE_ERR are the last pairs of
	 * the PKCS group.
	 */
	public static final String GEN_RECIPIENT_ERR= a_2.a("GEN_RECIPIENT_ERR");
	public static final String GEN_RECIPIENT_ERR_DES= a_2.a("GEN_RECIPIENT_ERR_DES");
	public static final String HASH_ALG_NOTMATCH_ERR= a_2.a("HASH_ALG_NOTMATCH_ERR");
	public static final String HASH_ALG_NOTMATCH_ERR_DES= a_2.a("HASH_ALG_NOTMATCH_ERR_DES");
	public static final String GEN_SIGN_PRIKEY_TYPE_ERR= a_2.a("GEN_SIGN_PRIKEY_TYPE_ERR");
	public static final String GEN_SIGN_PRIKEY_TYPE_ERR_DES= a_2.a("GEN_SIGN_PRIKEY_TYPE_ERR_DES");
	
	/**
	 * CERT_PAIR acts as a header, with no _DES partner, for the two pairs after it, and it has no
	 * doc comment of its own.
	 */
	public static final String CERT_PAIR              = a_2.a("CERT_PAIR");
	public static final String CERT_PAIR_BYTES_ERR    = a_2.a("CERT_PAIR_BYTES_ERR");
	public static final String CERT_PAIR_BYTES_ERR_DES  = a_2.a("CERT_PAIR_BYTES_ERR_DES");
	public static final String INIT_CERT_PAIR_ERR     = a_2.a("INIT_CERT_PAIR_ERR");
	public static final String INIT_CERT_PAIR_ERR_DES   = a_2.a("INIT_CERT_PAIR_ERR_DES");
	
	/**
	 * OCSP 错误
	 */	
    public static final String OCSP                    = a_2.a("OCSP"); 
    /**
     * The OCSP pairs cover building, encoding, signing and verifying requests and responses,
     * followed by getters for fields inside a response.
     */
    public static final String GEN_OCSP_REQLIST_ERR    = a_2.a("GEN_OCSP_REQLIST_ERR");
    public static final String GEN_OCSP_REQLIST_ERR_DES= a_2.a("GEN_OCSP_REQLIST_ERR_DES");
    public static final String INIT_OCSP_REQ_ERR       = a_2.a("INIT_OCSP_REQ_ERR");
    public static final String INIT_OCSP_REQ_ERR_DES   = a_2.a("INIT_OCSP_REQ_ERR_DES");
    public static final String GET_CERT_FROM_REQ_ERR   = a_2.a("GET_CERT_FROM_REQ_ERR");
    public static final String GET_CERT_FROM_REQ_ERR_DES = a_2.a("GET_CERT_FROM_REQ_ERR_DES");
    public static final String VERIFY_OCSP_REQ_SIGN_ERR= a_2.a("VERIFY_OCSP_REQ_SIGN_ERR");
    public static final String VERIFY_OCSP_REQ_SIGN_ERR_DES= a_2.a("VERIFY_OCSP_REQ_SIGN_ERR_DES");
    public static final String GET_OCSP_REQ_ENCODE_ERR           = a_2.a("GET_OCSP_REQ_ENCODE_ERR");
    public static final String GET_OCSP_REQ_ENCODE_ERR_DES       = a_2.a("GET_OCSP_REQ_ENCODE_ERR_DES");
    public static final String GET_BASIC_OCSP_RESP_ENCODE_ERR    = a_2.a("GET_BASIC_OCSP_RESP_ENCODE_ERR");
    public static final String GET_BASIC_OCSP_RESP_ENCODE_ERR_DES= a_2.a("GET_BASIC_OCSP_RESP_ENCODE_ERR_DES");
    public static final String VERIFY_OCSP_RESP_SIGN_ERR     = a_2.a("VERIFY_OCSP_RESP_SIGN_ERR");
    public static final String VERIFY_OCSP_RESP_SIGN_ERR_DES = a_2.a("VERIFY_OCSP_RESP_SIGN_ERR_DES");
    public static final String GET_CERT_FROM_RESP_ERR        = a_2.a("GET_CERT_FROM_RESP_ERR");
    public static final String GET_CERT_FROM_RESP_ERR_DES    = a_2.a("GET_CERT_FROM_RESP_ERR_DES");
    public static final String SIGN_RESP_ERR                 = a_2.a("SIGN_RESP_ERR");
    public static final String SIGN_RESP_ERR_DES             = a_2.a("SIGN_RESP_ERR_DES");
    public static final String GEN_OCSP_RESPLIST_ERR         = a_2.a("GEN_OCSP_RESPLIST_ERR"); 
    public static final String GEN_OCSP_RESPLIST_ERR_DES     = a_2.a("GEN_OCSP_RESPLIST_ERR_DES");
    public static final String GEN_CERT_ID_ERR               = a_2.a("GEN_CERT_ID_ERR");
    public static final String GEN_CERT_ID_ERR_DES           = a_2.a("GEN_CERT_ID_ERR_DES");
    public static final String GEN_RESP_ID_ERR               = a_2.a("GEN_RESP_ID_ERR");
    public static final String GEN_RESP_ID_ERR_DES           = a_2.a("GEN_RESP_ID_ERR_DES");
    public static final String GEN_OCSP_TBSREQ_ERR           = a_2.a("GEN_OCSP_TBSREQ_ERR");
    public static final String GEN_OCSP_TBSREQ_ERR_DES       = a_2.a("GEN_OCSP_TBSREQ_ERR_DES");
    public static final String GET_OCSP_RESP_ENCODE_ERR      = a_2.a("GET_OCSP_RESP_ENCODE_ERR");
    public static final String GET_OCSP_RESP_ENCODE_ERR_DES  = a_2.a("GET_OCSP_RESP_ENCODE_ERR_DES");
    public static final String GET_BASIC_OCSP_RESP_FROM_RESP_ERR    = a_2.a("GET_BASIC_OCSP_RESP_FROM_RESP_ERR");
    public static final String GET_BASIC_OCSP_RESP_FROM_RESP_ERR_DES= a_2.a("GET_BASIC_OCSP_RESP_FROM_RESP_ERR_DES");
    /**
     * These identifiers mix letter case, and the string passed to a_2.a keeps exactly the same
     * case as the identifier.
     */
    public static final String GET_TBS_ResponseData_ERR             = a_2.a("GET_TBS_ResponseData_ERR");
    public static final String GET_TBS_ResponseData_ERR_DES         = a_2.a("GET_TBS_ResponseData_ERR_DES");
    public static final String GET_PRODUCEDAT_ERR                   = a_2.a("GET_PRODUCEDAT_ERR");
    public static final String GET_PRODUCEDAT_ERR_DES               = a_2.a("GET_PRODUCEDAT_ERR_DES");
    public static final String GET_TBSRequest_ERR                   = a_2.a("GET_TBSRequest_ERR");
    public static final String GET_TBSRequest_ERR_DES               = a_2.a("GET_TBSRequest_ERR_DES");
    public static final String GET_EXT_VALUE_ERR                      = a_2.a("GET_EXT_VALUE_ERR");
    public static final String GET_EXT_VALUE_ERR_DES                  = a_2.a("GET_EXT_VALUE_ERR_DES");
    /**
     * INIT_OCSP_RESP_ERR and the time-field pairs after it finish the OCSP group.
     */
    public static final String INIT_OCSP_RESP_ERR                   = a_2.a("INIT_OCSP_RESP_ERR");
    public static final String INIT_OCSP_RESP_ERR_DES               = a_2.a("INIT_OCSP_RESP_ERR_DES");
    public static final String GET_REVOKE_TIME_ERR                  = a_2.a("GET_REVOKE_TIME_ERR");
    public static final String GET_REVOKE_TIME_ERR_DES              = a_2.a("GET_REVOKE_TIME_ERR_DES");
    public static final String GET_THIS_UPDATE_ERR                  = a_2.a("GET_THIS_UPDATE_ERR");
    public static final String GET_THIS_UPDATE_ERR_DES              = a_2.a("GET_THIS_UPDATE_ERR_DES");
    public static final String GET_NEXT_UPDATE_ERR                  = a_2.a("GET_NEXT_UPDATE_ERR");
    /**
     * GET_NEXT_UPDATE_ERR_DES is the last constant. Its value, like the others, is set only once,
     * during class initialization.
     */
    public static final String GET_NEXT_UPDATE_ERR_DES              = a_2.a("GET_NEXT_UPDATE_ERR_DES");
	
	
}
