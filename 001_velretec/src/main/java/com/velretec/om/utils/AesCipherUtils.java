package com.velretec.om.utils;

import com.velretec.om.cipher.CipherKey;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Random;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

import org.apache.log4j.Logger;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Class for AES data encryption/decryption.
 * deriveKey(salt, key) = first 16 bytes of SHA-256(salt || key).
 */
public class AesCipherUtils
{
	// Definition of constants ---------------------------------------------
	/** Size of key in bits. */
	private static final int KEY_SIZE_BITS = 128;
	
	// Definition of global variables --------------------------------------
	
	/** Cipher algorithm. */
	private static Cipher cipher = null;
	
	/** Logger. */
	private static Logger logger = Logger.getLogger(AesCipherUtils.class);
	
	/** Locker. */
	private static Lock lock = new ReentrantLock();
	
	/**
	 * Registers the BouncyCastle provider and creates the AES cipher.
	 */
	public static void initProvider() throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException
    {
		// One static Cipher is shared by every caller, so creating it and later using it both
		// happen under this lock.
		lock.lock();
		try
		{
			Security.addProvider(new BouncyCastleProvider());
			// The "BC" provider name only resolves after the provider has been added on the line
			// above; swapping the two lines throws NoSuchProviderException.
			cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "BC");
			
			// Runs after the cipher has been created, while the lock is still held.
			CluHelper.getDefaultCipherKey().initSpecs();
		}
		finally
		{
			lock.unlock();
		}
    }
	
	/**
	 * Encrypts data using key and initialization vector.
	 * 
	 * @param key
	 *            The key that must is used to encrypt data.
	 * @param source
	 *            Data that must be encrypted.
	 * @return Encrypted data.
	 */
	public static byte[] encrypt(final CipherKey key, final byte[] source, boolean isSecure)
	{
	    // Without security or a key, the caller's own array is returned as is, and no lock is
	    // taken.
	    if(!isSecure || key == null || key.getKey() == null) { return source; } 
	    
		// Cipher is stateful. init, update and doFinal must run as one unit so that another thread
		// cannot re-init it partway through.
		lock.lock();
		try
		{
			cipher.init(Cipher.ENCRYPT_MODE, key.getKey(), key.getIvSpec());
			// With PKCS5 padding the output is rounded up to whole 16-byte blocks. For example, 20
			// bytes become 32, and 16 bytes also become 32 because a full padding block is added.
			byte[] result = new byte[cipher.getOutputSize(source.length)];
			int len1 = cipher.update(source, 0, source.length, result, 0);
			// The padding block is written right after the update output, at offset len1.
			cipher.doFinal(result, len1);
			
			return result;
		}
		catch (InvalidKeyException e)
		{
			logger.warn("Invalid key while trying encript data: " + toHex(source), e);
		}
		catch (InvalidAlgorithmParameterException e)
		{
			logger.warn("Invalid algorithm parameter while trying encript data: " + toHex(source), e);
		}
		catch (ShortBufferException e)
		{
			logger.warn("Short buffer while trying encript data: " + toHex(source), e);
		}
		catch (IllegalBlockSizeException e)
		{
			logger.warn("Illegal block size while trying encript data: " + toHex(source), e);
		}
		catch (BadPaddingException e)
		{
			logger.warn("Bad padding size while trying encript data: " + toHex(source), e);
		}
		finally
		{
			lock.unlock();
		}
		
		// Reached only after a checked crypto exception has been logged. encrypt then yields null,
		// while decrypt yields an empty array.
		return null;
	}
	
	/**
	 * Decrypts data using key and initialization vector.
	 * 
	 * @param key
	 *            The key that must is used to decrypt data.
	 * @param source
	 *            Data that must be decrypted.
	 * @return Decrypted data.
	 */
	public static byte[] decrypt(final CipherKey key, final byte[] source, boolean isSecure)
	{
	    // Only isSecure is checked here. The key is used unconditionally below, so key and
	    // key.getKey() must be non-null.
	    if (!isSecure) { return source; }
	    
		lock.lock();
		try
		{
			cipher.init(Cipher.DECRYPT_MODE, key.getKey(), key.getIvSpec());
			// For decryption this is only an upper bound, because the padding length is known only
			// after doFinal. For example, 32 cipher bytes may hold 20 plain bytes.
			byte[] result = new byte[cipher.getOutputSize(source.length)];
			int len1 = cipher.update(source, 0, source.length, result, 0);
			len1 += cipher.doFinal(result, len1); 
			
			// Trims the buffer to the bytes actually written.
			byte[] finalResult = new byte[len1];
			System.arraycopy(result, 0, finalResult, 0, finalResult.length);
			
			return finalResult;
		}
		catch (InvalidKeyException e)
		{
			logger.warn("Invalid key while trying decript data: " + toHex(source), e);
		}
		catch (InvalidAlgorithmParameterException e)
		{
			logger.warn("Invalid algorithm parameter while trying decript data: " + toHex(source), e);
		}
		catch (ShortBufferException e)
		{
			logger.warn("Short buffer while trying decript data: " + toHex(source), e);
		}
		catch (IllegalBlockSizeException e)
		{
			logger.warn("Illegal block size while trying decript data: " + toHex(source), e);
		}
		catch (BadPaddingException e)
		{
			logger.warn("Bad padding size while trying decript data: " + toHex(source), e);
		}
		finally
		{
			lock.unlock();
		}
		
		// On failure decrypt returns an empty array, not null.
		return "".getBytes();
	}
	
	/**
	 * Encrypts data using key and initialization vector.
	 * 
	 * @param key
	 *            The key that must is used to encrypt data.
	 * @param source
	 *            Data that must be encrypted.
	 * @return Encrypted data.
	 */
	public static byte[] encryptString(final CipherKey key, final String source, boolean isSecure)
	{ return encrypt(key, source.getBytes(), isSecure); }
	
	/**
	 * Generates random key.
	 * 
	 * @return Random key.
	 */
	public static byte[] generateKey()
	{
		// 128 / 8 = 16 bytes.
		byte[] result = new byte[KEY_SIZE_BITS / 8];
		Random random = new SecureRandom();
		random.nextBytes(result);
		
		return result;
	}
	
	/**
	 * Generates initialization vector.
	 * 
	 * @return Initialization vector.
	 */
	public static byte[] generateIv()
	{
		// 16 bytes, the AES block size, which CBC requires for the IV.
		byte[] result = new byte[KEY_SIZE_BITS / 8];
		Random random = new SecureRandom();
		random.nextBytes(result);
		
		return result;
	}
	
	/**
	 * Performs XOR on a blocks of data.
	 * 
	 * @param source
	 *            Source data.
	 * @param iv
	 *            Initialization vector.
	 * @return New source.
	 */
	public static byte[] xorBlocks(final byte[] source, final byte[] iv)
	{
		// The first 8 bytes are XORed with iv[0..7] in order. The last 8 are XORed with iv[7..0]
		// in reverse, e.g. out[8] = src[8]^iv[7] and out[15] = src[15]^iv[0]. iv[8..15] is never
		// read. source needs at least 16 bytes and iv at least 8.
		byte[] newSource = new byte[KEY_SIZE_BITS / 8];
		for (int q = 0; q < (KEY_SIZE_BITS / 8) / 2; q++)
		{
			newSource[q] = (byte) (source[q] ^ iv[q]);
		}
		for (int q = 0; q < (KEY_SIZE_BITS / 8) / 2; q++)
		{
			newSource[q + (KEY_SIZE_BITS / 8) / 2] = (byte) (source[q + (KEY_SIZE_BITS / 8) / 2] ^ iv[(KEY_SIZE_BITS / 8) / 2 - q - 1]);
		}
		
		return newSource;
	}
	
	/**
	 * Method converts data to hex string.
	 * 
	 * @param data
	 *            Data for converting
	 * @return String with data in hex.
	 */
	public static String toHex(byte[] data)
	{	
		char[] digits="0123456789ABCDEF".toCharArray(); 
		StringBuffer buf=new StringBuffer(); 
		
		for(int i=0;i!=data.length; i++)
		{ 
            // The mask turns signed bytes into 0..255 so the digit lookup never gets a negative
            // index. For example, (byte)0xAB is -85, which becomes 171 and prints as "AB".
            int byt=data[i]& 0xFF; 

            buf.append(digits[byt>>4]); 
            buf.append(digits[byt& 0x0F]); 
            
            buf.append(":"); 
		} 
		
		// Drops the trailing colon, so {0x0A, 0xFF} gives "0A:FF". An empty array gives "".
		return (buf.length() > 0) ? buf.substring(0, buf.length()-1) : buf.toString();
	}

	/**
	 * Derives a 16-byte AES key from a salt and key material (discovery: the CLU private key).
	 *
	 * @param salt salt put before the key material
	 * @param key  key material
	 * @return the first 16 bytes of SHA-256(salt || key)
	 */
	public static byte[] deriveKey(final byte[] salt, final byte[] key)
	{
		byte[] input = new byte[salt.length + key.length];
		System.arraycopy(salt, 0, input, 0, salt.length);
		System.arraycopy(key, 0, input, salt.length, key.length);
		try
		{
			return java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("SHA-256").digest(input), KEY_SIZE_BITS / 8);
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
