package app.codes;

/**
 * Integer codes, grouped into nested classes that each hold one
 * consecutive range of values. Values are unique across all groups.
 */
public final class StatusCodes {

	/**
	 * Codes 1 to 10.
	 */
	public static final class BaseCodes {
		/**
		 * BaseCodes holds the lowest values, 1 to 10. No group uses 0 or any negative value, so a
		 * default int field or an unset value never matches a constant here.
		 */
		public static final int CODE_1 = 1;
		public static final int CODE_2 = 2;
		public static final int CODE_3 = 3;
		public static final int CODE_4 = 4;
		public static final int CODE_5 = 5;
		public static final int CODE_6 = 6;
		public static final int CODE_7 = 7;
		public static final int CODE_8 = 8;
		public static final int CODE_9 = 9;
		/**
		 * 10 closes this group. LowCodes continues at 11, so the values run on with no gap.
		 */
		public static final int CODE_10 = 10;
	}

	/**
	 * Codes 11 to 69.
	 */
	public static final class LowCodes {
		/**
		 * LowCodes covers 11 to 69, which is 69 - 11 + 1 = 59 values, one field each with no
		 * holes.
		 */
		public static final int CODE_11 = 11;
		public static final int CODE_12 = 12;
		public static final int CODE_13 = 13;
		public static final int CODE_14 = 14;
		public static final int CODE_15 = 15;
		public static final int CODE_16 = 16;
		public static final int CODE_17 = 17;
		public static final int CODE_18 = 18;

		public static final int CODE_19 = 19;
		public static final int CODE_20 = 20;
		public static final int CODE_21 = 21;
		public static final int CODE_22 = 22;
		public static final int CODE_23 = 23;
		public static final int CODE_24 = 24;
		public static final int CODE_25 = 25;

		public static final int CODE_26 = 26;
		public static final int CODE_27 = 27;
		public static final int CODE_28 = 28;
		public static final int CODE_29 = 29;
		public static final int CODE_30 = 30;

		public static final int CODE_31 = 31;
		public static final int CODE_32 = 32;
		public static final int CODE_33 = 33;
		public static final int CODE_34 = 34;
		public static final int CODE_35 = 35;

		/**
		 * Blank lines inside a group only split the fields visually. They do not start a new group
		 * or change any value, and a lone field such as this one is counted like the rest.
		 */
		public static final int CODE_36 = 36;

		public static final int CODE_37 = 37;
		public static final int CODE_38 = 38;
		public static final int CODE_39 = 39;
		public static final int CODE_40 = 40;
		public static final int CODE_41 = 41;
		public static final int CODE_42 = 42;
		public static final int CODE_43 = 43;
		public static final int CODE_44 = 44;
		public static final int CODE_45 = 45;
		public static final int CODE_46 = 46;
		public static final int CODE_47 = 47;
		public static final int CODE_48 = 48;
		public static final int CODE_49 = 49;
		public static final int CODE_50 = 50;
		public static final int CODE_51 = 51;
		public static final int CODE_52 = 52;
		public static final int CODE_53 = 53;
		public static final int CODE_54 = 54;
		public static final int CODE_55 = 55;
		public static final int CODE_56 = 56;
		public static final int CODE_57 = 57;
		public static final int CODE_58 = 58;
		public static final int CODE_59 = 59;
		public static final int CODE_60 = 60;
		public static final int CODE_61 = 61;
		public static final int CODE_62 = 62;
		public static final int CODE_63 = 63;
		public static final int CODE_64 = 64;
		public static final int CODE_65 = 65;
		public static final int CODE_66 = 66;
		public static final int CODE_67 = 67;
		public static final int CODE_68 = 68;
		/**
		 * 69 ends LowCodes. GroupCodes takes over at 70.
		 */
		public static final int CODE_69 = 69;
	}

	/**
	 * Codes 70 to 156.
	 */
	public static final class GroupCodes {
		/**
		 * GroupCodes covers 70 to 156, which is 156 - 70 + 1 = 87 consecutive values.
		 */
		public static final int CODE_70 = 70;
		public static final int CODE_71 = 71;
		public static final int CODE_72 = 72;
		public static final int CODE_73 = 73;
		public static final int CODE_74 = 74;
		public static final int CODE_75 = 75;
		public static final int CODE_76 = 76;
		public static final int CODE_77 = 77;

		public static final int CODE_78 = 78;
		public static final int CODE_79 = 79;
		public static final int CODE_80 = 80;
		public static final int CODE_81 = 81;
		public static final int CODE_82 = 82;
		public static final int CODE_83 = 83;
		public static final int CODE_84 = 84;

		public static final int CODE_85 = 85;
		public static final int CODE_86 = 86;
		public static final int CODE_87 = 87;
		public static final int CODE_88 = 88;
		public static final int CODE_89 = 89;

		public static final int CODE_90 = 90;
		public static final int CODE_91 = 91;
		public static final int CODE_92 = 92;
		public static final int CODE_93 = 93;
		public static final int CODE_94 = 94;

		public static final int CODE_95 = 95;

		public static final int CODE_96 = 96;
		public static final int CODE_97 = 97;
		public static final int CODE_98 = 98;
		public static final int CODE_99 = 99;
		public static final int CODE_100 = 100;
		public static final int CODE_101 = 101;
		public static final int CODE_102 = 102;
		public static final int CODE_103 = 103;
		public static final int CODE_104 = 104;
		public static final int CODE_105 = 105;
		public static final int CODE_106 = 106;
		public static final int CODE_107 = 107;
		public static final int CODE_108 = 108;
		public static final int CODE_109 = 109;
		public static final int CODE_110 = 110;
		public static final int CODE_111 = 111;
		public static final int CODE_112 = 112;
		public static final int CODE_113 = 113;
		public static final int CODE_114 = 114;
		public static final int CODE_115 = 115;
		public static final int CODE_116 = 116;
		public static final int CODE_117 = 117;
		public static final int CODE_118 = 118;
		public static final int CODE_119 = 119;
		public static final int CODE_120 = 120;
		public static final int CODE_121 = 121;

		public static final int CODE_122 = 122;
		public static final int CODE_123 = 123;
		public static final int CODE_124 = 124;
		public static final int CODE_125 = 125;
		public static final int CODE_126 = 126;
		public static final int CODE_127 = 127;
		public static final int CODE_128 = 128;

		public static final int CODE_129 = 129;
		public static final int CODE_130 = 130;
		public static final int CODE_131 = 131;
		public static final int CODE_132 = 132;
		public static final int CODE_133 = 133;
		public static final int CODE_134 = 134;
		public static final int CODE_135 = 135;
		public static final int CODE_136 = 136;
		public static final int CODE_137 = 137;
		public static final int CODE_138 = 138;
		public static final int CODE_139 = 139;
		public static final int CODE_140 = 140;
		public static final int CODE_141 = 141;
		public static final int CODE_142 = 142;
		public static final int CODE_143 = 143;
		public static final int CODE_144 = 144;
		public static final int CODE_145 = 145;
		public static final int CODE_146 = 146;

		public static final int CODE_147 = 147;

		public static final int CODE_148 = 148;
		public static final int CODE_149 = 149;
		public static final int CODE_150 = 150;
		public static final int CODE_151 = 151;
		public static final int CODE_152 = 152;
		public static final int CODE_153 = 153;
		public static final int CODE_154 = 154;
		public static final int CODE_155 = 155;
		/**
		 * 156 closes GroupCodes. The next value, 157, opens SmallCodes.
		 */
		public static final int CODE_156 = 156;
	}

	/**
	 * Codes 157 to 164.
	 */
	public static final class SmallCodes {
		/**
		 * SmallCodes is the shortest group before TailCodes. It covers 157 to 164, which is 164 -
		 * 157 + 1 = 8 values.
		 */
		public static final int CODE_157 = 157;
		public static final int CODE_158 = 158;
		public static final int CODE_159 = 159;
		public static final int CODE_160 = 160;
		public static final int CODE_161 = 161;
		public static final int CODE_162 = 162;
		public static final int CODE_163 = 163;
		/**
		 * 164 ends SmallCodes. BlockCodes starts at 165.
		 */
		public static final int CODE_164 = 164;
	}

	/**
	 * Codes 165 to 589.
	 */
	public static final class BlockCodes {
		/**
		 * BlockCodes covers 165 to 589, which is 589 - 165 + 1 = 425 values, all consecutive.
		 */
		public static final int CODE_165 = 165;
		public static final int CODE_166 = 166;
		public static final int CODE_167 = 167;
		public static final int CODE_168 = 168;
		public static final int CODE_169 = 169;
		public static final int CODE_170 = 170;
		public static final int CODE_171 = 171;
		public static final int CODE_172 = 172;

		public static final int CODE_173 = 173;
		public static final int CODE_174 = 174;
		public static final int CODE_175 = 175;
		public static final int CODE_176 = 176;
		public static final int CODE_177 = 177;
		public static final int CODE_178 = 178;
		public static final int CODE_179 = 179;
		public static final int CODE_180 = 180;
		public static final int CODE_181 = 181;
		public static final int CODE_182 = 182;
		public static final int CODE_183 = 183;
		public static final int CODE_184 = 184;
		public static final int CODE_185 = 185;
		public static final int CODE_186 = 186;
		public static final int CODE_187 = 187;
		public static final int CODE_188 = 188;
		public static final int CODE_189 = 189;
		public static final int CODE_190 = 190;

		public static final int CODE_191 = 191;
		public static final int CODE_192 = 192;
		public static final int CODE_193 = 193;
		public static final int CODE_194 = 194;
		public static final int CODE_195 = 195;
		public static final int CODE_196 = 196;
		public static final int CODE_197 = 197;
		public static final int CODE_198 = 198;
		public static final int CODE_199 = 199;
		public static final int CODE_200 = 200;
		public static final int CODE_201 = 201;
		public static final int CODE_202 = 202;
		public static final int CODE_203 = 203;
		public static final int CODE_204 = 204;
		public static final int CODE_205 = 205;
		public static final int CODE_206 = 206;
		public static final int CODE_207 = 207;
		public static final int CODE_208 = 208;
		public static final int CODE_209 = 209;
		public static final int CODE_210 = 210;
		public static final int CODE_211 = 211;
		public static final int CODE_212 = 212;
		public static final int CODE_213 = 213;
		public static final int CODE_214 = 214;
		public static final int CODE_215 = 215;
		public static final int CODE_216 = 216;

		public static final int CODE_217 = 217;
		public static final int CODE_218 = 218;
		public static final int CODE_219 = 219;
		public static final int CODE_220 = 220;
		public static final int CODE_221 = 221;
		public static final int CODE_222 = 222;
		public static final int CODE_223 = 223;
		public static final int CODE_224 = 224;
		public static final int CODE_225 = 225;
		public static final int CODE_226 = 226;
		public static final int CODE_227 = 227;
		public static final int CODE_228 = 228;
		public static final int CODE_229 = 229;
		public static final int CODE_230 = 230;
		public static final int CODE_231 = 231;
		public static final int CODE_232 = 232;
		public static final int CODE_233 = 233;
		public static final int CODE_234 = 234;
		public static final int CODE_235 = 235;
		public static final int CODE_236 = 236;
		public static final int CODE_237 = 237;
		public static final int CODE_238 = 238;
		public static final int CODE_239 = 239;
		public static final int CODE_240 = 240;
		public static final int CODE_241 = 241;
		public static final int CODE_242 = 242;

		public static final int CODE_243 = 243;
		public static final int CODE_244 = 244;
		public static final int CODE_245 = 245;
		public static final int CODE_246 = 246;
		public static final int CODE_247 = 247;
		public static final int CODE_248 = 248;
		public static final int CODE_249 = 249;
		public static final int CODE_250 = 250;
		public static final int CODE_251 = 251;
		public static final int CODE_252 = 252;
		public static final int CODE_253 = 253;
		public static final int CODE_254 = 254;
		public static final int CODE_255 = 255;
		public static final int CODE_256 = 256;
		public static final int CODE_257 = 257;
		public static final int CODE_258 = 258;
		public static final int CODE_259 = 259;
		public static final int CODE_260 = 260;
		public static final int CODE_261 = 261;
		public static final int CODE_262 = 262;
		public static final int CODE_263 = 263;
		public static final int CODE_264 = 264;
		public static final int CODE_265 = 265;
		public static final int CODE_266 = 266;
		public static final int CODE_267 = 267;

		public static final int CODE_268 = 268;

		public static final int CODE_269 = 269;
		public static final int CODE_270 = 270;
		public static final int CODE_271 = 271;
		public static final int CODE_272 = 272;
		public static final int CODE_273 = 273;
		public static final int CODE_274 = 274;
		public static final int CODE_275 = 275;
		public static final int CODE_276 = 276;
		public static final int CODE_277 = 277;
		public static final int CODE_278 = 278;
		public static final int CODE_279 = 279;
		public static final int CODE_280 = 280;
		public static final int CODE_281 = 281;
		public static final int CODE_282 = 282;
		public static final int CODE_283 = 283;
		public static final int CODE_284 = 284;
		public static final int CODE_285 = 285;
		public static final int CODE_286 = 286;
		public static final int CODE_287 = 287;
		public static final int CODE_288 = 288;
		public static final int CODE_289 = 289;
		public static final int CODE_290 = 290;
		public static final int CODE_291 = 291;
		public static final int CODE_292 = 292;
		public static final int CODE_293 = 293;
		public static final int CODE_294 = 294;

		public static final int CODE_295 = 295;
		public static final int CODE_296 = 296;
		public static final int CODE_297 = 297;
		public static final int CODE_298 = 298;
		public static final int CODE_299 = 299;
		public static final int CODE_300 = 300;
		public static final int CODE_301 = 301;
		public static final int CODE_302 = 302;
		public static final int CODE_303 = 303;
		public static final int CODE_304 = 304;
		public static final int CODE_305 = 305;
		public static final int CODE_306 = 306;
		public static final int CODE_307 = 307;
		public static final int CODE_308 = 308;
		public static final int CODE_309 = 309;
		public static final int CODE_310 = 310;
		public static final int CODE_311 = 311;
		public static final int CODE_312 = 312;
		public static final int CODE_313 = 313;
		public static final int CODE_314 = 314;
		public static final int CODE_315 = 315;
		public static final int CODE_316 = 316;
		public static final int CODE_317 = 317;
		public static final int CODE_318 = 318;
		public static final int CODE_319 = 319;

		public static final int CODE_320 = 320;

		public static final int CODE_321 = 321;
		public static final int CODE_322 = 322;
		public static final int CODE_323 = 323;
		public static final int CODE_324 = 324;
		public static final int CODE_325 = 325;
		public static final int CODE_326 = 326;
		public static final int CODE_327 = 327;
		public static final int CODE_328 = 328;
		public static final int CODE_329 = 329;
		public static final int CODE_330 = 330;
		public static final int CODE_331 = 331;
		public static final int CODE_332 = 332;
		public static final int CODE_333 = 333;
		public static final int CODE_334 = 334;
		public static final int CODE_335 = 335;
		public static final int CODE_336 = 336;
		public static final int CODE_337 = 337;
		public static final int CODE_338 = 338;
		public static final int CODE_339 = 339;
		public static final int CODE_340 = 340;
		public static final int CODE_341 = 341;
		public static final int CODE_342 = 342;
		public static final int CODE_343 = 343;
		public static final int CODE_344 = 344;
		public static final int CODE_345 = 345;
		public static final int CODE_346 = 346;

		public static final int CODE_347 = 347;
		public static final int CODE_348 = 348;
		public static final int CODE_349 = 349;
		public static final int CODE_350 = 350;
		public static final int CODE_351 = 351;
		public static final int CODE_352 = 352;
		public static final int CODE_353 = 353;
		public static final int CODE_354 = 354;
		public static final int CODE_355 = 355;
		public static final int CODE_356 = 356;
		public static final int CODE_357 = 357;
		public static final int CODE_358 = 358;
		public static final int CODE_359 = 359;
		public static final int CODE_360 = 360;
		public static final int CODE_361 = 361;
		public static final int CODE_362 = 362;
		public static final int CODE_363 = 363;
		public static final int CODE_364 = 364;
		public static final int CODE_365 = 365;
		public static final int CODE_366 = 366;
		public static final int CODE_367 = 367;
		public static final int CODE_368 = 368;
		public static final int CODE_369 = 369;
		public static final int CODE_370 = 370;
		public static final int CODE_371 = 371;

		public static final int CODE_372 = 372;

		public static final int CODE_373 = 373;
		public static final int CODE_374 = 374;
		public static final int CODE_375 = 375;
		public static final int CODE_376 = 376;
		public static final int CODE_377 = 377;
		public static final int CODE_378 = 378;
		public static final int CODE_379 = 379;
		public static final int CODE_380 = 380;
		public static final int CODE_381 = 381;
		public static final int CODE_382 = 382;
		public static final int CODE_383 = 383;
		public static final int CODE_384 = 384;
		public static final int CODE_385 = 385;
		public static final int CODE_386 = 386;
		public static final int CODE_387 = 387;
		public static final int CODE_388 = 388;
		public static final int CODE_389 = 389;
		public static final int CODE_390 = 390;
		public static final int CODE_391 = 391;
		public static final int CODE_392 = 392;
		public static final int CODE_393 = 393;
		public static final int CODE_394 = 394;
		public static final int CODE_395 = 395;
		public static final int CODE_396 = 396;
		public static final int CODE_397 = 397;
		public static final int CODE_398 = 398;

		public static final int CODE_399 = 399;
		public static final int CODE_400 = 400;
		public static final int CODE_401 = 401;
		public static final int CODE_402 = 402;
		public static final int CODE_403 = 403;
		public static final int CODE_404 = 404;
		public static final int CODE_405 = 405;
		public static final int CODE_406 = 406;
		public static final int CODE_407 = 407;
		public static final int CODE_408 = 408;
		public static final int CODE_409 = 409;
		public static final int CODE_410 = 410;
		public static final int CODE_411 = 411;
		public static final int CODE_412 = 412;
		public static final int CODE_413 = 413;
		public static final int CODE_414 = 414;
		public static final int CODE_415 = 415;
		public static final int CODE_416 = 416;
		public static final int CODE_417 = 417;
		public static final int CODE_418 = 418;
		public static final int CODE_419 = 419;
		public static final int CODE_420 = 420;
		public static final int CODE_421 = 421;
		public static final int CODE_422 = 422;
		public static final int CODE_423 = 423;

		public static final int CODE_424 = 424;

		public static final int CODE_425 = 425;
		public static final int CODE_426 = 426;
		public static final int CODE_427 = 427;
		public static final int CODE_428 = 428;
		public static final int CODE_429 = 429;
		public static final int CODE_430 = 430;
		public static final int CODE_431 = 431;
		public static final int CODE_432 = 432;
		public static final int CODE_433 = 433;
		public static final int CODE_434 = 434;
		public static final int CODE_435 = 435;
		public static final int CODE_436 = 436;
		public static final int CODE_437 = 437;
		public static final int CODE_438 = 438;
		public static final int CODE_439 = 439;
		public static final int CODE_440 = 440;
		public static final int CODE_441 = 441;
		public static final int CODE_442 = 442;
		public static final int CODE_443 = 443;
		public static final int CODE_444 = 444;
		public static final int CODE_445 = 445;
		public static final int CODE_446 = 446;
		public static final int CODE_447 = 447;
		public static final int CODE_448 = 448;
		public static final int CODE_449 = 449;
		public static final int CODE_450 = 450;

		public static final int CODE_451 = 451;
		public static final int CODE_452 = 452;
		public static final int CODE_453 = 453;
		public static final int CODE_454 = 454;
		public static final int CODE_455 = 455;
		public static final int CODE_456 = 456;
		public static final int CODE_457 = 457;
		public static final int CODE_458 = 458;
		public static final int CODE_459 = 459;
		public static final int CODE_460 = 460;
		public static final int CODE_461 = 461;
		public static final int CODE_462 = 462;
		public static final int CODE_463 = 463;
		public static final int CODE_464 = 464;
		public static final int CODE_465 = 465;
		public static final int CODE_466 = 466;
		public static final int CODE_467 = 467;
		public static final int CODE_468 = 468;
		public static final int CODE_469 = 469;
		public static final int CODE_470 = 470;
		public static final int CODE_471 = 471;
		public static final int CODE_472 = 472;
		public static final int CODE_473 = 473;
		public static final int CODE_474 = 474;
		public static final int CODE_475 = 475;

		public static final int CODE_476 = 476;

		public static final int CODE_477 = 477;
		public static final int CODE_478 = 478;
		public static final int CODE_479 = 479;
		public static final int CODE_480 = 480;
		public static final int CODE_481 = 481;
		public static final int CODE_482 = 482;
		public static final int CODE_483 = 483;
		public static final int CODE_484 = 484;
		public static final int CODE_485 = 485;
		public static final int CODE_486 = 486;
		public static final int CODE_487 = 487;
		public static final int CODE_488 = 488;
		public static final int CODE_489 = 489;
		public static final int CODE_490 = 490;
		public static final int CODE_491 = 491;
		public static final int CODE_492 = 492;
		public static final int CODE_493 = 493;
		public static final int CODE_494 = 494;
		public static final int CODE_495 = 495;
		public static final int CODE_496 = 496;
		public static final int CODE_497 = 497;
		public static final int CODE_498 = 498;
		public static final int CODE_499 = 499;
		public static final int CODE_500 = 500;
		public static final int CODE_501 = 501;
		public static final int CODE_502 = 502;

		public static final int CODE_503 = 503;
		public static final int CODE_504 = 504;
		public static final int CODE_505 = 505;
		public static final int CODE_506 = 506;
		public static final int CODE_507 = 507;
		public static final int CODE_508 = 508;
		public static final int CODE_509 = 509;
		public static final int CODE_510 = 510;
		public static final int CODE_511 = 511;
		public static final int CODE_512 = 512;
		public static final int CODE_513 = 513;
		public static final int CODE_514 = 514;
		public static final int CODE_515 = 515;
		public static final int CODE_516 = 516;
		public static final int CODE_517 = 517;
		public static final int CODE_518 = 518;
		public static final int CODE_519 = 519;
		public static final int CODE_520 = 520;
		public static final int CODE_521 = 521;
		public static final int CODE_522 = 522;
		public static final int CODE_523 = 523;
		public static final int CODE_524 = 524;
		public static final int CODE_525 = 525;
		public static final int CODE_526 = 526;
		public static final int CODE_527 = 527;

		public static final int CODE_528 = 528;

		public static final int CODE_529 = 529;
		public static final int CODE_530 = 530;
		public static final int CODE_531 = 531;
		public static final int CODE_532 = 532;
		public static final int CODE_533 = 533;
		public static final int CODE_534 = 534;
		public static final int CODE_535 = 535;
		public static final int CODE_536 = 536;
		public static final int CODE_537 = 537;
		public static final int CODE_538 = 538;
		public static final int CODE_539 = 539;
		public static final int CODE_540 = 540;
		public static final int CODE_541 = 541;
		public static final int CODE_542 = 542;
		public static final int CODE_543 = 543;
		public static final int CODE_544 = 544;
		public static final int CODE_545 = 545;
		public static final int CODE_546 = 546;
		public static final int CODE_547 = 547;
		public static final int CODE_548 = 548;
		public static final int CODE_549 = 549;
		public static final int CODE_550 = 550;
		public static final int CODE_551 = 551;
		public static final int CODE_552 = 552;
		public static final int CODE_553 = 553;
		public static final int CODE_554 = 554;

		public static final int CODE_555 = 555;
		public static final int CODE_556 = 556;
		public static final int CODE_557 = 557;
		public static final int CODE_558 = 558;
		public static final int CODE_559 = 559;
		public static final int CODE_560 = 560;
		public static final int CODE_561 = 561;
		public static final int CODE_562 = 562;
		public static final int CODE_563 = 563;
		public static final int CODE_564 = 564;
		public static final int CODE_565 = 565;
		public static final int CODE_566 = 566;
		public static final int CODE_567 = 567;
		public static final int CODE_568 = 568;
		public static final int CODE_569 = 569;
		public static final int CODE_570 = 570;
		public static final int CODE_571 = 571;

		public static final int CODE_572 = 572;

		public static final int CODE_573 = 573;
		public static final int CODE_574 = 574;
		public static final int CODE_575 = 575;
		public static final int CODE_576 = 576;
		public static final int CODE_577 = 577;
		public static final int CODE_578 = 578;
		public static final int CODE_579 = 579;
		public static final int CODE_580 = 580;
		public static final int CODE_581 = 581;
		public static final int CODE_582 = 582;
		public static final int CODE_583 = 583;
		public static final int CODE_584 = 584;
		public static final int CODE_585 = 585;
		public static final int CODE_586 = 586;
		public static final int CODE_587 = 587;
		public static final int CODE_588 = 588;
		/**
		 * 589 is the last BlockCodes value. WideCodes continues at 590.
		 */
		public static final int CODE_589 = 589;
	}

	/**
	 * Codes 590 to 1305.
	 */
	public static final class WideCodes {
		/**
		 * WideCodes is the largest group. It covers 590 to 1305, which is 1305 - 590 + 1 = 716
		 * values.
		 */
		public static final int CODE_590 = 590;
		public static final int CODE_591 = 591;
		public static final int CODE_592 = 592;
		public static final int CODE_593 = 593;
		public static final int CODE_594 = 594;
		public static final int CODE_595 = 595;
		public static final int CODE_596 = 596;
		public static final int CODE_597 = 597;
		public static final int CODE_598 = 598;
		public static final int CODE_599 = 599;
		public static final int CODE_600 = 600;
		public static final int CODE_601 = 601;
		public static final int CODE_602 = 602;
		public static final int CODE_603 = 603;
		public static final int CODE_604 = 604;
		public static final int CODE_605 = 605;
		public static final int CODE_606 = 606;
		public static final int CODE_607 = 607;
		public static final int CODE_608 = 608;
		public static final int CODE_609 = 609;
		public static final int CODE_610 = 610;
		public static final int CODE_611 = 611;
		public static final int CODE_612 = 612;
		public static final int CODE_613 = 613;
		public static final int CODE_614 = 614;
		public static final int CODE_615 = 615;

		public static final int CODE_616 = 616;
		public static final int CODE_617 = 617;
		public static final int CODE_618 = 618;
		public static final int CODE_619 = 619;
		public static final int CODE_620 = 620;
		public static final int CODE_621 = 621;
		public static final int CODE_622 = 622;
		public static final int CODE_623 = 623;
		public static final int CODE_624 = 624;
		public static final int CODE_625 = 625;
		public static final int CODE_626 = 626;
		public static final int CODE_627 = 627;
		public static final int CODE_628 = 628;
		public static final int CODE_629 = 629;
		public static final int CODE_630 = 630;
		public static final int CODE_631 = 631;
		public static final int CODE_632 = 632;
		public static final int CODE_633 = 633;
		public static final int CODE_634 = 634;
		public static final int CODE_635 = 635;
		public static final int CODE_636 = 636;
		public static final int CODE_637 = 637;
		public static final int CODE_638 = 638;
		public static final int CODE_639 = 639;
		public static final int CODE_640 = 640;
		public static final int CODE_641 = 641;

		public static final int CODE_642 = 642;
		public static final int CODE_643 = 643;
		public static final int CODE_644 = 644;
		public static final int CODE_645 = 645;
		public static final int CODE_646 = 646;
		public static final int CODE_647 = 647;
		public static final int CODE_648 = 648;
		public static final int CODE_649 = 649;
		public static final int CODE_650 = 650;
		public static final int CODE_651 = 651;
		public static final int CODE_652 = 652;
		public static final int CODE_653 = 653;
		public static final int CODE_654 = 654;
		public static final int CODE_655 = 655;
		public static final int CODE_656 = 656;
		public static final int CODE_657 = 657;
		public static final int CODE_658 = 658;
		public static final int CODE_659 = 659;
		public static final int CODE_660 = 660;
		public static final int CODE_661 = 661;
		public static final int CODE_662 = 662;
		public static final int CODE_663 = 663;
		public static final int CODE_664 = 664;
		public static final int CODE_665 = 665;
		public static final int CODE_666 = 666;
		public static final int CODE_667 = 667;

		public static final int CODE_668 = 668;
		public static final int CODE_669 = 669;
		public static final int CODE_670 = 670;
		public static final int CODE_671 = 671;
		public static final int CODE_672 = 672;
		public static final int CODE_673 = 673;
		public static final int CODE_674 = 674;
		public static final int CODE_675 = 675;
		public static final int CODE_676 = 676;
		public static final int CODE_677 = 677;
		public static final int CODE_678 = 678;
		public static final int CODE_679 = 679;
		public static final int CODE_680 = 680;
		public static final int CODE_681 = 681;
		public static final int CODE_682 = 682;
		public static final int CODE_683 = 683;
		public static final int CODE_684 = 684;
		public static final int CODE_685 = 685;
		public static final int CODE_686 = 686;
		public static final int CODE_687 = 687;
		public static final int CODE_688 = 688;
		public static final int CODE_689 = 689;
		public static final int CODE_690 = 690;
		public static final int CODE_691 = 691;
		public static final int CODE_692 = 692;
		public static final int CODE_693 = 693;

		public static final int CODE_694 = 694;
		public static final int CODE_695 = 695;
		public static final int CODE_696 = 696;
		public static final int CODE_697 = 697;
		public static final int CODE_698 = 698;
		public static final int CODE_699 = 699;
		public static final int CODE_700 = 700;
		public static final int CODE_701 = 701;
		public static final int CODE_702 = 702;
		public static final int CODE_703 = 703;
		public static final int CODE_704 = 704;
		public static final int CODE_705 = 705;
		public static final int CODE_706 = 706;
		public static final int CODE_707 = 707;
		public static final int CODE_708 = 708;
		public static final int CODE_709 = 709;
		public static final int CODE_710 = 710;
		public static final int CODE_711 = 711;
		public static final int CODE_712 = 712;
		public static final int CODE_713 = 713;
		public static final int CODE_714 = 714;
		public static final int CODE_715 = 715;
		public static final int CODE_716 = 716;
		public static final int CODE_717 = 717;
		public static final int CODE_718 = 718;
		public static final int CODE_719 = 719;

		public static final int CODE_720 = 720;
		public static final int CODE_721 = 721;
		public static final int CODE_722 = 722;
		public static final int CODE_723 = 723;
		public static final int CODE_724 = 724;
		public static final int CODE_725 = 725;
		public static final int CODE_726 = 726;
		public static final int CODE_727 = 727;
		public static final int CODE_728 = 728;
		public static final int CODE_729 = 729;
		public static final int CODE_730 = 730;
		public static final int CODE_731 = 731;
		public static final int CODE_732 = 732;
		public static final int CODE_733 = 733;
		public static final int CODE_734 = 734;
		public static final int CODE_735 = 735;
		public static final int CODE_736 = 736;
		public static final int CODE_737 = 737;
		public static final int CODE_738 = 738;
		public static final int CODE_739 = 739;
		public static final int CODE_740 = 740;
		public static final int CODE_741 = 741;
		public static final int CODE_742 = 742;
		public static final int CODE_743 = 743;
		public static final int CODE_744 = 744;
		public static final int CODE_745 = 745;

		public static final int CODE_746 = 746;
		public static final int CODE_747 = 747;
		public static final int CODE_748 = 748;
		public static final int CODE_749 = 749;
		public static final int CODE_750 = 750;
		public static final int CODE_751 = 751;
		public static final int CODE_752 = 752;
		public static final int CODE_753 = 753;
		public static final int CODE_754 = 754;
		public static final int CODE_755 = 755;
		public static final int CODE_756 = 756;
		public static final int CODE_757 = 757;
		public static final int CODE_758 = 758;
		public static final int CODE_759 = 759;
		public static final int CODE_760 = 760;
		public static final int CODE_761 = 761;
		public static final int CODE_762 = 762;
		public static final int CODE_763 = 763;
		public static final int CODE_764 = 764;
		public static final int CODE_765 = 765;
		public static final int CODE_766 = 766;
		public static final int CODE_767 = 767;
		public static final int CODE_768 = 768;
		public static final int CODE_769 = 769;
		public static final int CODE_770 = 770;
		public static final int CODE_771 = 771;

		public static final int CODE_772 = 772;
		public static final int CODE_773 = 773;
		public static final int CODE_774 = 774;
		public static final int CODE_775 = 775;
		public static final int CODE_776 = 776;
		public static final int CODE_777 = 777;
		public static final int CODE_778 = 778;
		public static final int CODE_779 = 779;
		public static final int CODE_780 = 780;
		public static final int CODE_781 = 781;
		public static final int CODE_782 = 782;
		public static final int CODE_783 = 783;
		public static final int CODE_784 = 784;
		public static final int CODE_785 = 785;
		public static final int CODE_786 = 786;
		public static final int CODE_787 = 787;
		public static final int CODE_788 = 788;
		public static final int CODE_789 = 789;
		public static final int CODE_790 = 790;
		public static final int CODE_791 = 791;
		public static final int CODE_792 = 792;
		public static final int CODE_793 = 793;
		public static final int CODE_794 = 794;
		public static final int CODE_795 = 795;
		public static final int CODE_796 = 796;
		public static final int CODE_797 = 797;

		public static final int CODE_798 = 798;
		public static final int CODE_799 = 799;
		public static final int CODE_800 = 800;
		public static final int CODE_801 = 801;
		public static final int CODE_802 = 802;
		public static final int CODE_803 = 803;
		public static final int CODE_804 = 804;
		public static final int CODE_805 = 805;
		public static final int CODE_806 = 806;
		public static final int CODE_807 = 807;
		public static final int CODE_808 = 808;
		public static final int CODE_809 = 809;
		public static final int CODE_810 = 810;
		public static final int CODE_811 = 811;
		public static final int CODE_812 = 812;
		public static final int CODE_813 = 813;
		public static final int CODE_814 = 814;
		public static final int CODE_815 = 815;
		public static final int CODE_816 = 816;
		public static final int CODE_817 = 817;
		public static final int CODE_818 = 818;
		public static final int CODE_819 = 819;
		public static final int CODE_820 = 820;
		public static final int CODE_821 = 821;
		public static final int CODE_822 = 822;
		public static final int CODE_823 = 823;

		public static final int CODE_824 = 824;
		public static final int CODE_825 = 825;
		public static final int CODE_826 = 826;
		public static final int CODE_827 = 827;
		public static final int CODE_828 = 828;
		public static final int CODE_829 = 829;
		public static final int CODE_830 = 830;
		public static final int CODE_831 = 831;
		public static final int CODE_832 = 832;
		public static final int CODE_833 = 833;
		public static final int CODE_834 = 834;
		public static final int CODE_835 = 835;
		public static final int CODE_836 = 836;
		public static final int CODE_837 = 837;
		public static final int CODE_838 = 838;
		public static final int CODE_839 = 839;
		public static final int CODE_840 = 840;
		public static final int CODE_841 = 841;
		public static final int CODE_842 = 842;
		public static final int CODE_843 = 843;
		public static final int CODE_844 = 844;
		public static final int CODE_845 = 845;
		public static final int CODE_846 = 846;
		public static final int CODE_847 = 847;
		public static final int CODE_848 = 848;
		public static final int CODE_849 = 849;

		public static final int CODE_850 = 850;
		public static final int CODE_851 = 851;
		public static final int CODE_852 = 852;
		public static final int CODE_853 = 853;
		public static final int CODE_854 = 854;
		public static final int CODE_855 = 855;
		public static final int CODE_856 = 856;
		public static final int CODE_857 = 857;
		public static final int CODE_858 = 858;
		public static final int CODE_859 = 859;
		public static final int CODE_860 = 860;
		public static final int CODE_861 = 861;
		public static final int CODE_862 = 862;
		public static final int CODE_863 = 863;
		public static final int CODE_864 = 864;
		public static final int CODE_865 = 865;
		public static final int CODE_866 = 866;
		public static final int CODE_867 = 867;
		public static final int CODE_868 = 868;
		public static final int CODE_869 = 869;
		public static final int CODE_870 = 870;
		public static final int CODE_871 = 871;
		public static final int CODE_872 = 872;
		public static final int CODE_873 = 873;
		public static final int CODE_874 = 874;
		public static final int CODE_875 = 875;

		public static final int CODE_876 = 876;
		public static final int CODE_877 = 877;
		public static final int CODE_878 = 878;
		public static final int CODE_879 = 879;
		public static final int CODE_880 = 880;
		public static final int CODE_881 = 881;
		public static final int CODE_882 = 882;
		public static final int CODE_883 = 883;
		public static final int CODE_884 = 884;
		public static final int CODE_885 = 885;
		public static final int CODE_886 = 886;
		public static final int CODE_887 = 887;
		public static final int CODE_888 = 888;
		public static final int CODE_889 = 889;
		public static final int CODE_890 = 890;
		public static final int CODE_891 = 891;
		public static final int CODE_892 = 892;
		public static final int CODE_893 = 893;
		public static final int CODE_894 = 894;
		public static final int CODE_895 = 895;
		public static final int CODE_896 = 896;
		public static final int CODE_897 = 897;
		public static final int CODE_898 = 898;
		public static final int CODE_899 = 899;
		public static final int CODE_900 = 900;
		public static final int CODE_901 = 901;

		public static final int CODE_902 = 902;
		public static final int CODE_903 = 903;
		public static final int CODE_904 = 904;
		public static final int CODE_905 = 905;
		public static final int CODE_906 = 906;
		public static final int CODE_907 = 907;
		public static final int CODE_908 = 908;
		public static final int CODE_909 = 909;
		public static final int CODE_910 = 910;
		public static final int CODE_911 = 911;
		public static final int CODE_912 = 912;
		public static final int CODE_913 = 913;
		public static final int CODE_914 = 914;
		public static final int CODE_915 = 915;
		public static final int CODE_916 = 916;
		public static final int CODE_917 = 917;
		public static final int CODE_918 = 918;
		public static final int CODE_919 = 919;
		public static final int CODE_920 = 920;
		public static final int CODE_921 = 921;
		public static final int CODE_922 = 922;
		public static final int CODE_923 = 923;
		public static final int CODE_924 = 924;
		public static final int CODE_925 = 925;
		public static final int CODE_926 = 926;
		public static final int CODE_927 = 927;

		public static final int CODE_928 = 928;
		public static final int CODE_929 = 929;
		public static final int CODE_930 = 930;
		public static final int CODE_931 = 931;
		public static final int CODE_932 = 932;
		public static final int CODE_933 = 933;
		public static final int CODE_934 = 934;
		public static final int CODE_935 = 935;
		public static final int CODE_936 = 936;
		public static final int CODE_937 = 937;
		public static final int CODE_938 = 938;
		public static final int CODE_939 = 939;
		public static final int CODE_940 = 940;
		public static final int CODE_941 = 941;
		public static final int CODE_942 = 942;
		public static final int CODE_943 = 943;
		public static final int CODE_944 = 944;
		public static final int CODE_945 = 945;
		public static final int CODE_946 = 946;
		public static final int CODE_947 = 947;
		public static final int CODE_948 = 948;
		public static final int CODE_949 = 949;
		public static final int CODE_950 = 950;
		public static final int CODE_951 = 951;
		public static final int CODE_952 = 952;
		public static final int CODE_953 = 953;

		public static final int CODE_954 = 954;
		public static final int CODE_955 = 955;
		public static final int CODE_956 = 956;
		public static final int CODE_957 = 957;
		public static final int CODE_958 = 958;
		public static final int CODE_959 = 959;
		public static final int CODE_960 = 960;
		public static final int CODE_961 = 961;
		public static final int CODE_962 = 962;
		public static final int CODE_963 = 963;
		public static final int CODE_964 = 964;
		public static final int CODE_965 = 965;
		public static final int CODE_966 = 966;
		public static final int CODE_967 = 967;
		public static final int CODE_968 = 968;
		public static final int CODE_969 = 969;
		public static final int CODE_970 = 970;
		public static final int CODE_971 = 971;
		public static final int CODE_972 = 972;
		public static final int CODE_973 = 973;
		public static final int CODE_974 = 974;
		public static final int CODE_975 = 975;
		public static final int CODE_976 = 976;
		public static final int CODE_977 = 977;
		public static final int CODE_978 = 978;
		public static final int CODE_979 = 979;

		public static final int CODE_980 = 980;
		public static final int CODE_981 = 981;
		public static final int CODE_982 = 982;
		public static final int CODE_983 = 983;
		public static final int CODE_984 = 984;
		public static final int CODE_985 = 985;
		public static final int CODE_986 = 986;
		public static final int CODE_987 = 987;
		public static final int CODE_988 = 988;
		public static final int CODE_989 = 989;
		public static final int CODE_990 = 990;
		public static final int CODE_991 = 991;
		public static final int CODE_992 = 992;
		public static final int CODE_993 = 993;
		public static final int CODE_994 = 994;
		public static final int CODE_995 = 995;
		public static final int CODE_996 = 996;
		public static final int CODE_997 = 997;
		public static final int CODE_998 = 998;
		public static final int CODE_999 = 999;
		public static final int CODE_1000 = 1000;
		public static final int CODE_1001 = 1001;
		public static final int CODE_1002 = 1002;
		public static final int CODE_1003 = 1003;
		public static final int CODE_1004 = 1004;
		public static final int CODE_1005 = 1005;

		public static final int CODE_1006 = 1006;
		public static final int CODE_1007 = 1007;
		public static final int CODE_1008 = 1008;
		public static final int CODE_1009 = 1009;
		public static final int CODE_1010 = 1010;
		public static final int CODE_1011 = 1011;
		public static final int CODE_1012 = 1012;
		public static final int CODE_1013 = 1013;
		public static final int CODE_1014 = 1014;
		public static final int CODE_1015 = 1015;
		public static final int CODE_1016 = 1016;
		public static final int CODE_1017 = 1017;
		public static final int CODE_1018 = 1018;
		public static final int CODE_1019 = 1019;
		public static final int CODE_1020 = 1020;
		public static final int CODE_1021 = 1021;
		public static final int CODE_1022 = 1022;
		public static final int CODE_1023 = 1023;
		public static final int CODE_1024 = 1024;
		public static final int CODE_1025 = 1025;
		public static final int CODE_1026 = 1026;
		public static final int CODE_1027 = 1027;
		public static final int CODE_1028 = 1028;
		public static final int CODE_1029 = 1029;
		public static final int CODE_1030 = 1030;
		public static final int CODE_1031 = 1031;

		public static final int CODE_1032 = 1032;
		public static final int CODE_1033 = 1033;
		public static final int CODE_1034 = 1034;
		public static final int CODE_1035 = 1035;
		public static final int CODE_1036 = 1036;
		public static final int CODE_1037 = 1037;
		public static final int CODE_1038 = 1038;
		public static final int CODE_1039 = 1039;
		public static final int CODE_1040 = 1040;
		public static final int CODE_1041 = 1041;
		public static final int CODE_1042 = 1042;
		public static final int CODE_1043 = 1043;
		public static final int CODE_1044 = 1044;
		public static final int CODE_1045 = 1045;
		public static final int CODE_1046 = 1046;
		public static final int CODE_1047 = 1047;
		public static final int CODE_1048 = 1048;
		public static final int CODE_1049 = 1049;
		public static final int CODE_1050 = 1050;
		public static final int CODE_1051 = 1051;
		public static final int CODE_1052 = 1052;
		public static final int CODE_1053 = 1053;
		public static final int CODE_1054 = 1054;
		public static final int CODE_1055 = 1055;
		public static final int CODE_1056 = 1056;
		public static final int CODE_1057 = 1057;
		public static final int CODE_1058 = 1058;
		public static final int CODE_1059 = 1059;
		public static final int CODE_1060 = 1060;
		public static final int CODE_1061 = 1061;
		public static final int CODE_1062 = 1062;
		public static final int CODE_1063 = 1063;
		public static final int CODE_1064 = 1064;
		public static final int CODE_1065 = 1065;
		public static final int CODE_1066 = 1066;
		public static final int CODE_1067 = 1067;
		public static final int CODE_1068 = 1068;
		public static final int CODE_1069 = 1069;
		public static final int CODE_1070 = 1070;
		public static final int CODE_1071 = 1071;
		public static final int CODE_1072 = 1072;
		public static final int CODE_1073 = 1073;
		public static final int CODE_1074 = 1074;
		public static final int CODE_1075 = 1075;
		public static final int CODE_1076 = 1076;
		public static final int CODE_1077 = 1077;
		public static final int CODE_1078 = 1078;
		public static final int CODE_1079 = 1079;
		public static final int CODE_1080 = 1080;
		public static final int CODE_1081 = 1081;
		public static final int CODE_1082 = 1082;
		public static final int CODE_1083 = 1083;

		public static final int CODE_1084 = 1084;
		public static final int CODE_1085 = 1085;
		public static final int CODE_1086 = 1086;
		public static final int CODE_1087 = 1087;
		public static final int CODE_1088 = 1088;
		public static final int CODE_1089 = 1089;
		public static final int CODE_1090 = 1090;
		public static final int CODE_1091 = 1091;
		public static final int CODE_1092 = 1092;
		public static final int CODE_1093 = 1093;
		public static final int CODE_1094 = 1094;
		public static final int CODE_1095 = 1095;
		public static final int CODE_1096 = 1096;
		public static final int CODE_1097 = 1097;
		public static final int CODE_1098 = 1098;
		public static final int CODE_1099 = 1099;
		public static final int CODE_1100 = 1100;
		public static final int CODE_1101 = 1101;
		public static final int CODE_1102 = 1102;
		public static final int CODE_1103 = 1103;
		public static final int CODE_1104 = 1104;
		public static final int CODE_1105 = 1105;
		public static final int CODE_1106 = 1106;
		public static final int CODE_1107 = 1107;
		public static final int CODE_1108 = 1108;
		public static final int CODE_1109 = 1109;
		public static final int CODE_1110 = 1110;
		public static final int CODE_1111 = 1111;
		public static final int CODE_1112 = 1112;
		public static final int CODE_1113 = 1113;
		public static final int CODE_1114 = 1114;
		public static final int CODE_1115 = 1115;
		public static final int CODE_1116 = 1116;
		public static final int CODE_1117 = 1117;
		public static final int CODE_1118 = 1118;
		public static final int CODE_1119 = 1119;
		public static final int CODE_1120 = 1120;
		public static final int CODE_1121 = 1121;
		public static final int CODE_1122 = 1122;
		public static final int CODE_1123 = 1123;
		public static final int CODE_1124 = 1124;
		public static final int CODE_1125 = 1125;
		public static final int CODE_1126 = 1126;
		public static final int CODE_1127 = 1127;
		public static final int CODE_1128 = 1128;
		public static final int CODE_1129 = 1129;
		public static final int CODE_1130 = 1130;
		public static final int CODE_1131 = 1131;
		public static final int CODE_1132 = 1132;
		public static final int CODE_1133 = 1133;
		public static final int CODE_1134 = 1134;
		public static final int CODE_1135 = 1135;

		public static final int CODE_1136 = 1136;
		public static final int CODE_1137 = 1137;
		public static final int CODE_1138 = 1138;
		public static final int CODE_1139 = 1139;
		public static final int CODE_1140 = 1140;
		public static final int CODE_1141 = 1141;
		public static final int CODE_1142 = 1142;
		public static final int CODE_1143 = 1143;
		public static final int CODE_1144 = 1144;
		public static final int CODE_1145 = 1145;
		public static final int CODE_1146 = 1146;
		public static final int CODE_1147 = 1147;
		public static final int CODE_1148 = 1148;
		public static final int CODE_1149 = 1149;
		public static final int CODE_1150 = 1150;
		public static final int CODE_1151 = 1151;
		public static final int CODE_1152 = 1152;
		public static final int CODE_1153 = 1153;
		public static final int CODE_1154 = 1154;
		public static final int CODE_1155 = 1155;
		public static final int CODE_1156 = 1156;
		public static final int CODE_1157 = 1157;
		public static final int CODE_1158 = 1158;
		public static final int CODE_1159 = 1159;
		public static final int CODE_1160 = 1160;
		public static final int CODE_1161 = 1161;
		public static final int CODE_1162 = 1162;
		public static final int CODE_1163 = 1163;
		public static final int CODE_1164 = 1164;
		public static final int CODE_1165 = 1165;
		public static final int CODE_1166 = 1166;
		public static final int CODE_1167 = 1167;
		public static final int CODE_1168 = 1168;
		public static final int CODE_1169 = 1169;
		public static final int CODE_1170 = 1170;
		public static final int CODE_1171 = 1171;
		public static final int CODE_1172 = 1172;
		public static final int CODE_1173 = 1173;
		public static final int CODE_1174 = 1174;
		public static final int CODE_1175 = 1175;
		public static final int CODE_1176 = 1176;
		public static final int CODE_1177 = 1177;
		public static final int CODE_1178 = 1178;
		public static final int CODE_1179 = 1179;
		public static final int CODE_1180 = 1180;
		public static final int CODE_1181 = 1181;
		public static final int CODE_1182 = 1182;
		public static final int CODE_1183 = 1183;
		public static final int CODE_1184 = 1184;
		public static final int CODE_1185 = 1185;
		public static final int CODE_1186 = 1186;
		public static final int CODE_1187 = 1187;

		public static final int CODE_1188 = 1188;
		public static final int CODE_1189 = 1189;
		public static final int CODE_1190 = 1190;
		public static final int CODE_1191 = 1191;
		public static final int CODE_1192 = 1192;
		public static final int CODE_1193 = 1193;
		public static final int CODE_1194 = 1194;
		public static final int CODE_1195 = 1195;
		public static final int CODE_1196 = 1196;
		public static final int CODE_1197 = 1197;
		public static final int CODE_1198 = 1198;
		public static final int CODE_1199 = 1199;
		public static final int CODE_1200 = 1200;
		public static final int CODE_1201 = 1201;
		public static final int CODE_1202 = 1202;
		public static final int CODE_1203 = 1203;
		public static final int CODE_1204 = 1204;
		public static final int CODE_1205 = 1205;
		public static final int CODE_1206 = 1206;
		public static final int CODE_1207 = 1207;
		public static final int CODE_1208 = 1208;
		public static final int CODE_1209 = 1209;
		public static final int CODE_1210 = 1210;
		public static final int CODE_1211 = 1211;
		public static final int CODE_1212 = 1212;
		public static final int CODE_1213 = 1213;
		public static final int CODE_1214 = 1214;
		public static final int CODE_1215 = 1215;
		public static final int CODE_1216 = 1216;
		public static final int CODE_1217 = 1217;
		public static final int CODE_1218 = 1218;
		public static final int CODE_1219 = 1219;
		public static final int CODE_1220 = 1220;
		public static final int CODE_1221 = 1221;
		public static final int CODE_1222 = 1222;
		public static final int CODE_1223 = 1223;
		public static final int CODE_1224 = 1224;
		public static final int CODE_1225 = 1225;
		public static final int CODE_1226 = 1226;
		public static final int CODE_1227 = 1227;
		public static final int CODE_1228 = 1228;
		public static final int CODE_1229 = 1229;
		public static final int CODE_1230 = 1230;
		public static final int CODE_1231 = 1231;
		public static final int CODE_1232 = 1232;
		public static final int CODE_1233 = 1233;
		public static final int CODE_1234 = 1234;
		public static final int CODE_1235 = 1235;
		public static final int CODE_1236 = 1236;
		public static final int CODE_1237 = 1237;
		public static final int CODE_1238 = 1238;
		public static final int CODE_1239 = 1239;

		public static final int CODE_1240 = 1240;
		public static final int CODE_1241 = 1241;
		public static final int CODE_1242 = 1242;
		public static final int CODE_1243 = 1243;
		public static final int CODE_1244 = 1244;
		public static final int CODE_1245 = 1245;
		public static final int CODE_1246 = 1246;
		public static final int CODE_1247 = 1247;
		public static final int CODE_1248 = 1248;
		public static final int CODE_1249 = 1249;
		public static final int CODE_1250 = 1250;
		public static final int CODE_1251 = 1251;
		public static final int CODE_1252 = 1252;
		public static final int CODE_1253 = 1253;
		public static final int CODE_1254 = 1254;
		public static final int CODE_1255 = 1255;
		public static final int CODE_1256 = 1256;
		public static final int CODE_1257 = 1257;
		public static final int CODE_1258 = 1258;
		public static final int CODE_1259 = 1259;
		public static final int CODE_1260 = 1260;
		public static final int CODE_1261 = 1261;
		public static final int CODE_1262 = 1262;
		public static final int CODE_1263 = 1263;
		public static final int CODE_1264 = 1264;
		public static final int CODE_1265 = 1265;
		public static final int CODE_1266 = 1266;
		public static final int CODE_1267 = 1267;
		public static final int CODE_1268 = 1268;
		public static final int CODE_1269 = 1269;
		public static final int CODE_1270 = 1270;
		public static final int CODE_1271 = 1271;
		public static final int CODE_1272 = 1272;
		public static final int CODE_1273 = 1273;
		public static final int CODE_1274 = 1274;
		public static final int CODE_1275 = 1275;
		public static final int CODE_1276 = 1276;
		public static final int CODE_1277 = 1277;
		public static final int CODE_1278 = 1278;
		public static final int CODE_1279 = 1279;
		public static final int CODE_1280 = 1280;
		public static final int CODE_1281 = 1281;
		public static final int CODE_1282 = 1282;
		public static final int CODE_1283 = 1283;
		public static final int CODE_1284 = 1284;
		public static final int CODE_1285 = 1285;
		public static final int CODE_1286 = 1286;
		public static final int CODE_1287 = 1287;
		public static final int CODE_1288 = 1288;
		public static final int CODE_1289 = 1289;
		public static final int CODE_1290 = 1290;
		public static final int CODE_1291 = 1291;
		public static final int CODE_1292 = 1292;
		public static final int CODE_1293 = 1293;
		public static final int CODE_1294 = 1294;
		public static final int CODE_1295 = 1295;
		public static final int CODE_1296 = 1296;
		public static final int CODE_1297 = 1297;
		public static final int CODE_1298 = 1298;
		public static final int CODE_1299 = 1299;
		public static final int CODE_1300 = 1300;
		public static final int CODE_1301 = 1301;
		public static final int CODE_1302 = 1302;
		public static final int CODE_1303 = 1303;
		public static final int CODE_1304 = 1304;
		/**
		 * 1305 ends WideCodes. In value order the next group is LowMidCodes, starting at 1306,
		 * even though that group is declared after MidCodes in this file.
		 */
		public static final int CODE_1305 = 1305;
	}

	/**
	 * Codes 1530 to 1786.
	 */
	public static final class MidCodes {
		/**
		 * MidCodes covers 1530 to 1786, which is 1786 - 1530 + 1 = 257 values. It sits above
		 * LowMidCodes in value and above it in the file, so the order in which the groups are
		 * declared does not follow the values. Anything that walks the nested classes must not
		 * assume ascending ranges.
		 */
		public static final int CODE_1530 = 1530;
		public static final int CODE_1531 = 1531;
		public static final int CODE_1532 = 1532;
		public static final int CODE_1533 = 1533;
		public static final int CODE_1534 = 1534;
		public static final int CODE_1535 = 1535;
		public static final int CODE_1536 = 1536;
		public static final int CODE_1537 = 1537;
		public static final int CODE_1538 = 1538;
		public static final int CODE_1539 = 1539;
		public static final int CODE_1540 = 1540;
		public static final int CODE_1541 = 1541;
		public static final int CODE_1542 = 1542;
		public static final int CODE_1543 = 1543;
		public static final int CODE_1544 = 1544;
		public static final int CODE_1545 = 1545;
		public static final int CODE_1546 = 1546;
		public static final int CODE_1547 = 1547;
		public static final int CODE_1548 = 1548;
		public static final int CODE_1549 = 1549;
		public static final int CODE_1550 = 1550;
		public static final int CODE_1551 = 1551;
		public static final int CODE_1552 = 1552;
		public static final int CODE_1553 = 1553;
		public static final int CODE_1554 = 1554;
		public static final int CODE_1555 = 1555;

		public static final int CODE_1556 = 1556;
		public static final int CODE_1557 = 1557;
		public static final int CODE_1558 = 1558;
		public static final int CODE_1559 = 1559;
		public static final int CODE_1560 = 1560;
		public static final int CODE_1561 = 1561;
		public static final int CODE_1562 = 1562;
		public static final int CODE_1563 = 1563;
		public static final int CODE_1564 = 1564;
		public static final int CODE_1565 = 1565;
		public static final int CODE_1566 = 1566;
		public static final int CODE_1567 = 1567;
		public static final int CODE_1568 = 1568;
		public static final int CODE_1569 = 1569;
		public static final int CODE_1570 = 1570;
		public static final int CODE_1571 = 1571;
		public static final int CODE_1572 = 1572;
		public static final int CODE_1573 = 1573;
		public static final int CODE_1574 = 1574;
		public static final int CODE_1575 = 1575;
		public static final int CODE_1576 = 1576;
		public static final int CODE_1577 = 1577;
		public static final int CODE_1578 = 1578;
		public static final int CODE_1579 = 1579;
		public static final int CODE_1580 = 1580;
		public static final int CODE_1581 = 1581;

		public static final int CODE_1582 = 1582;
		public static final int CODE_1583 = 1583;
		public static final int CODE_1584 = 1584;
		public static final int CODE_1585 = 1585;
		public static final int CODE_1586 = 1586;
		public static final int CODE_1587 = 1587;
		public static final int CODE_1588 = 1588;
		public static final int CODE_1589 = 1589;
		public static final int CODE_1590 = 1590;
		public static final int CODE_1591 = 1591;
		public static final int CODE_1592 = 1592;
		public static final int CODE_1593 = 1593;
		public static final int CODE_1594 = 1594;
		public static final int CODE_1595 = 1595;
		public static final int CODE_1596 = 1596;
		public static final int CODE_1597 = 1597;
		public static final int CODE_1598 = 1598;
		public static final int CODE_1599 = 1599;
		public static final int CODE_1600 = 1600;
		public static final int CODE_1601 = 1601;
		public static final int CODE_1602 = 1602;
		public static final int CODE_1603 = 1603;
		public static final int CODE_1604 = 1604;
		public static final int CODE_1605 = 1605;
		public static final int CODE_1606 = 1606;
		public static final int CODE_1607 = 1607;

		public static final int CODE_1608 = 1608;
		public static final int CODE_1609 = 1609;
		public static final int CODE_1610 = 1610;
		public static final int CODE_1611 = 1611;
		public static final int CODE_1612 = 1612;
		public static final int CODE_1613 = 1613;
		public static final int CODE_1614 = 1614;
		public static final int CODE_1615 = 1615;
		public static final int CODE_1616 = 1616;
		public static final int CODE_1617 = 1617;
		public static final int CODE_1618 = 1618;
		public static final int CODE_1619 = 1619;
		public static final int CODE_1620 = 1620;
		public static final int CODE_1621 = 1621;
		public static final int CODE_1622 = 1622;
		public static final int CODE_1623 = 1623;
		public static final int CODE_1624 = 1624;
		public static final int CODE_1625 = 1625;
		public static final int CODE_1626 = 1626;
		public static final int CODE_1627 = 1627;
		public static final int CODE_1628 = 1628;
		public static final int CODE_1629 = 1629;
		public static final int CODE_1630 = 1630;
		public static final int CODE_1631 = 1631;
		public static final int CODE_1632 = 1632;
		public static final int CODE_1633 = 1633;

		public static final int CODE_1634 = 1634;
		public static final int CODE_1635 = 1635;
		public static final int CODE_1636 = 1636;
		public static final int CODE_1637 = 1637;
		public static final int CODE_1638 = 1638;
		public static final int CODE_1639 = 1639;
		public static final int CODE_1640 = 1640;
		public static final int CODE_1641 = 1641;
		public static final int CODE_1642 = 1642;
		public static final int CODE_1643 = 1643;
		public static final int CODE_1644 = 1644;
		public static final int CODE_1645 = 1645;
		public static final int CODE_1646 = 1646;
		public static final int CODE_1647 = 1647;
		public static final int CODE_1648 = 1648;
		public static final int CODE_1649 = 1649;
		public static final int CODE_1650 = 1650;
		public static final int CODE_1651 = 1651;
		public static final int CODE_1652 = 1652;
		public static final int CODE_1653 = 1653;
		public static final int CODE_1654 = 1654;
		public static final int CODE_1655 = 1655;
		public static final int CODE_1656 = 1656;
		public static final int CODE_1657 = 1657;
		public static final int CODE_1658 = 1658;
		public static final int CODE_1659 = 1659;

		public static final int CODE_1660 = 1660;
		public static final int CODE_1661 = 1661;
		public static final int CODE_1662 = 1662;
		public static final int CODE_1663 = 1663;
		public static final int CODE_1664 = 1664;
		public static final int CODE_1665 = 1665;
		public static final int CODE_1666 = 1666;
		public static final int CODE_1667 = 1667;
		public static final int CODE_1668 = 1668;
		public static final int CODE_1669 = 1669;
		public static final int CODE_1670 = 1670;
		public static final int CODE_1671 = 1671;
		public static final int CODE_1672 = 1672;
		public static final int CODE_1673 = 1673;
		public static final int CODE_1674 = 1674;
		public static final int CODE_1675 = 1675;
		public static final int CODE_1676 = 1676;
		public static final int CODE_1677 = 1677;
		public static final int CODE_1678 = 1678;
		public static final int CODE_1679 = 1679;
		public static final int CODE_1680 = 1680;
		public static final int CODE_1681 = 1681;
		public static final int CODE_1682 = 1682;
		public static final int CODE_1683 = 1683;
		public static final int CODE_1684 = 1684;
		public static final int CODE_1685 = 1685;

		public static final int CODE_1686 = 1686;
		public static final int CODE_1687 = 1687;
		public static final int CODE_1688 = 1688;
		public static final int CODE_1689 = 1689;
		public static final int CODE_1690 = 1690;
		public static final int CODE_1691 = 1691;
		public static final int CODE_1692 = 1692;
		public static final int CODE_1693 = 1693;
		public static final int CODE_1694 = 1694;
		public static final int CODE_1695 = 1695;
		public static final int CODE_1696 = 1696;
		public static final int CODE_1697 = 1697;
		public static final int CODE_1698 = 1698;
		public static final int CODE_1699 = 1699;
		public static final int CODE_1700 = 1700;
		public static final int CODE_1701 = 1701;
		public static final int CODE_1702 = 1702;
		public static final int CODE_1703 = 1703;
		public static final int CODE_1704 = 1704;
		public static final int CODE_1705 = 1705;
		public static final int CODE_1706 = 1706;
		public static final int CODE_1707 = 1707;
		public static final int CODE_1708 = 1708;
		public static final int CODE_1709 = 1709;
		public static final int CODE_1710 = 1710;
		public static final int CODE_1711 = 1711;

		public static final int CODE_1712 = 1712;
		public static final int CODE_1713 = 1713;
		public static final int CODE_1714 = 1714;
		public static final int CODE_1715 = 1715;
		public static final int CODE_1716 = 1716;
		public static final int CODE_1717 = 1717;
		public static final int CODE_1718 = 1718;
		public static final int CODE_1719 = 1719;
		public static final int CODE_1720 = 1720;
		public static final int CODE_1721 = 1721;
		public static final int CODE_1722 = 1722;
		public static final int CODE_1723 = 1723;
		public static final int CODE_1724 = 1724;
		public static final int CODE_1725 = 1725;
		public static final int CODE_1726 = 1726;
		public static final int CODE_1727 = 1727;
		public static final int CODE_1728 = 1728;
		public static final int CODE_1729 = 1729;
		public static final int CODE_1730 = 1730;
		public static final int CODE_1731 = 1731;
		public static final int CODE_1732 = 1732;
		public static final int CODE_1733 = 1733;
		public static final int CODE_1734 = 1734;
		public static final int CODE_1735 = 1735;
		public static final int CODE_1736 = 1736;
		public static final int CODE_1737 = 1737;

		public static final int CODE_1738 = 1738;
		public static final int CODE_1739 = 1739;
		public static final int CODE_1740 = 1740;
		public static final int CODE_1741 = 1741;
		public static final int CODE_1742 = 1742;
		public static final int CODE_1743 = 1743;
		public static final int CODE_1744 = 1744;
		public static final int CODE_1745 = 1745;
		public static final int CODE_1746 = 1746;
		public static final int CODE_1747 = 1747;
		public static final int CODE_1748 = 1748;
		public static final int CODE_1749 = 1749;
		public static final int CODE_1750 = 1750;
		public static final int CODE_1751 = 1751;
		public static final int CODE_1752 = 1752;
		public static final int CODE_1753 = 1753;
		public static final int CODE_1754 = 1754;
		public static final int CODE_1755 = 1755;
		public static final int CODE_1756 = 1756;
		public static final int CODE_1757 = 1757;
		public static final int CODE_1758 = 1758;
		public static final int CODE_1759 = 1759;
		public static final int CODE_1760 = 1760;
		public static final int CODE_1761 = 1761;
		public static final int CODE_1762 = 1762;
		public static final int CODE_1763 = 1763;

		public static final int CODE_1764 = 1764;
		public static final int CODE_1765 = 1765;
		public static final int CODE_1766 = 1766;
		public static final int CODE_1767 = 1767;
		public static final int CODE_1768 = 1768;
		public static final int CODE_1769 = 1769;
		public static final int CODE_1770 = 1770;
		public static final int CODE_1771 = 1771;
		public static final int CODE_1772 = 1772;
		public static final int CODE_1773 = 1773;
		public static final int CODE_1774 = 1774;
		public static final int CODE_1775 = 1775;
		public static final int CODE_1776 = 1776;
		public static final int CODE_1777 = 1777;
		public static final int CODE_1778 = 1778;
		public static final int CODE_1779 = 1779;
		public static final int CODE_1780 = 1780;
		public static final int CODE_1781 = 1781;
		public static final int CODE_1782 = 1782;
		public static final int CODE_1783 = 1783;
		public static final int CODE_1784 = 1784;
		public static final int CODE_1785 = 1785;
		/**
		 * 1786 ends MidCodes. TailCodes picks up at 1787.
		 */
		public static final int CODE_1786 = 1786;
	}

	/**
	 * Codes 1306 to 1529.
	 */
	public static final class LowMidCodes {
		/**
		 * LowMidCodes covers 1306 to 1529, which is 1529 - 1306 + 1 = 224 values. It fills the
		 * span between WideCodes, which ends at 1305, and MidCodes, which starts at 1530, so
		 * together they leave no hole.
		 */
		public static final int CODE_1306 = 1306;
		public static final int CODE_1307 = 1307;
		public static final int CODE_1308 = 1308;
		public static final int CODE_1309 = 1309;
		public static final int CODE_1310 = 1310;
		public static final int CODE_1311 = 1311;
		public static final int CODE_1312 = 1312;
		public static final int CODE_1313 = 1313;
		public static final int CODE_1314 = 1314;
		public static final int CODE_1315 = 1315;
		public static final int CODE_1316 = 1316;
		public static final int CODE_1317 = 1317;
		public static final int CODE_1318 = 1318;
		public static final int CODE_1319 = 1319;
		public static final int CODE_1320 = 1320;
		public static final int CODE_1321 = 1321;
		public static final int CODE_1322 = 1322;
		public static final int CODE_1323 = 1323;
		public static final int CODE_1324 = 1324;
		public static final int CODE_1325 = 1325;
		public static final int CODE_1326 = 1326;
		public static final int CODE_1327 = 1327;
		public static final int CODE_1328 = 1328;
		public static final int CODE_1329 = 1329;
		public static final int CODE_1330 = 1330;

		/**
		 * This field stands alone between blank lines, but its value still follows 1330 directly
		 * with no gap.
		 */
		public static final int CODE_1331 = 1331;

		public static final int CODE_1332 = 1332;
		public static final int CODE_1333 = 1333;
		public static final int CODE_1334 = 1334;
		public static final int CODE_1335 = 1335;
		public static final int CODE_1336 = 1336;
		public static final int CODE_1337 = 1337;
		public static final int CODE_1338 = 1338;
		public static final int CODE_1339 = 1339;
		public static final int CODE_1340 = 1340;
		public static final int CODE_1341 = 1341;
		public static final int CODE_1342 = 1342;
		public static final int CODE_1343 = 1343;
		public static final int CODE_1344 = 1344;
		public static final int CODE_1345 = 1345;
		public static final int CODE_1346 = 1346;
		public static final int CODE_1347 = 1347;
		public static final int CODE_1348 = 1348;
		public static final int CODE_1349 = 1349;
		public static final int CODE_1350 = 1350;
		public static final int CODE_1351 = 1351;
		public static final int CODE_1352 = 1352;
		public static final int CODE_1353 = 1353;
		public static final int CODE_1354 = 1354;
		public static final int CODE_1355 = 1355;
		public static final int CODE_1356 = 1356;
		public static final int CODE_1357 = 1357;

		public static final int CODE_1358 = 1358;
		public static final int CODE_1359 = 1359;
		public static final int CODE_1360 = 1360;
		public static final int CODE_1361 = 1361;
		public static final int CODE_1362 = 1362;
		public static final int CODE_1363 = 1363;
		public static final int CODE_1364 = 1364;
		public static final int CODE_1365 = 1365;
		public static final int CODE_1366 = 1366;
		public static final int CODE_1367 = 1367;
		public static final int CODE_1368 = 1368;
		public static final int CODE_1369 = 1369;
		public static final int CODE_1370 = 1370;
		public static final int CODE_1371 = 1371;
		public static final int CODE_1372 = 1372;
		public static final int CODE_1373 = 1373;
		public static final int CODE_1374 = 1374;
		public static final int CODE_1375 = 1375;
		public static final int CODE_1376 = 1376;
		public static final int CODE_1377 = 1377;
		public static final int CODE_1378 = 1378;
		public static final int CODE_1379 = 1379;
		public static final int CODE_1380 = 1380;
		public static final int CODE_1381 = 1381;
		public static final int CODE_1382 = 1382;
		public static final int CODE_1383 = 1383;

		public static final int CODE_1384 = 1384;
		public static final int CODE_1385 = 1385;
		public static final int CODE_1386 = 1386;
		public static final int CODE_1387 = 1387;
		public static final int CODE_1388 = 1388;
		public static final int CODE_1389 = 1389;
		public static final int CODE_1390 = 1390;
		public static final int CODE_1391 = 1391;
		public static final int CODE_1392 = 1392;
		public static final int CODE_1393 = 1393;
		public static final int CODE_1394 = 1394;
		public static final int CODE_1395 = 1395;
		public static final int CODE_1396 = 1396;
		public static final int CODE_1397 = 1397;
		public static final int CODE_1398 = 1398;
		public static final int CODE_1399 = 1399;
		public static final int CODE_1400 = 1400;
		public static final int CODE_1401 = 1401;
		public static final int CODE_1402 = 1402;
		public static final int CODE_1403 = 1403;
		public static final int CODE_1404 = 1404;
		public static final int CODE_1405 = 1405;
		public static final int CODE_1406 = 1406;
		public static final int CODE_1407 = 1407;
		public static final int CODE_1408 = 1408;
		public static final int CODE_1409 = 1409;

		public static final int CODE_1410 = 1410;
		public static final int CODE_1411 = 1411;
		public static final int CODE_1412 = 1412;
		public static final int CODE_1413 = 1413;
		public static final int CODE_1414 = 1414;
		public static final int CODE_1415 = 1415;
		public static final int CODE_1416 = 1416;
		public static final int CODE_1417 = 1417;
		public static final int CODE_1418 = 1418;
		public static final int CODE_1419 = 1419;
		public static final int CODE_1420 = 1420;
		public static final int CODE_1421 = 1421;
		public static final int CODE_1422 = 1422;
		public static final int CODE_1423 = 1423;
		public static final int CODE_1424 = 1424;
		public static final int CODE_1425 = 1425;
		public static final int CODE_1426 = 1426;
		public static final int CODE_1427 = 1427;
		public static final int CODE_1428 = 1428;
		public static final int CODE_1429 = 1429;
		public static final int CODE_1430 = 1430;
		public static final int CODE_1431 = 1431;

		public static final int CODE_1432 = 1432;
		public static final int CODE_1433 = 1433;
		public static final int CODE_1434 = 1434;
		public static final int CODE_1435 = 1435;

		public static final int CODE_1436 = 1436;
		public static final int CODE_1437 = 1437;
		public static final int CODE_1438 = 1438;
		public static final int CODE_1439 = 1439;
		public static final int CODE_1440 = 1440;
		public static final int CODE_1441 = 1441;
		public static final int CODE_1442 = 1442;
		public static final int CODE_1443 = 1443;
		public static final int CODE_1444 = 1444;
		public static final int CODE_1445 = 1445;
		public static final int CODE_1446 = 1446;
		public static final int CODE_1447 = 1447;
		public static final int CODE_1448 = 1448;
		public static final int CODE_1449 = 1449;
		public static final int CODE_1450 = 1450;
		public static final int CODE_1451 = 1451;
		public static final int CODE_1452 = 1452;
		public static final int CODE_1453 = 1453;
		public static final int CODE_1454 = 1454;
		public static final int CODE_1455 = 1455;
		public static final int CODE_1456 = 1456;
		public static final int CODE_1457 = 1457;
		public static final int CODE_1458 = 1458;
		public static final int CODE_1459 = 1459;
		public static final int CODE_1460 = 1460;
		public static final int CODE_1461 = 1461;

		public static final int CODE_1462 = 1462;
		public static final int CODE_1463 = 1463;
		public static final int CODE_1464 = 1464;
		public static final int CODE_1465 = 1465;
		public static final int CODE_1466 = 1466;
		public static final int CODE_1467 = 1467;
		public static final int CODE_1468 = 1468;
		public static final int CODE_1469 = 1469;
		public static final int CODE_1470 = 1470;
		public static final int CODE_1471 = 1471;
		public static final int CODE_1472 = 1472;
		public static final int CODE_1473 = 1473;
		public static final int CODE_1474 = 1474;
		public static final int CODE_1475 = 1475;
		public static final int CODE_1476 = 1476;
		public static final int CODE_1477 = 1477;
		public static final int CODE_1478 = 1478;
		public static final int CODE_1479 = 1479;
		public static final int CODE_1480 = 1480;
		public static final int CODE_1481 = 1481;
		public static final int CODE_1482 = 1482;
		public static final int CODE_1483 = 1483;
		public static final int CODE_1484 = 1484;
		public static final int CODE_1485 = 1485;
		public static final int CODE_1486 = 1486;
		public static final int CODE_1487 = 1487;

		public static final int CODE_1488 = 1488;
		public static final int CODE_1489 = 1489;
		public static final int CODE_1490 = 1490;
		public static final int CODE_1491 = 1491;
		public static final int CODE_1492 = 1492;
		public static final int CODE_1493 = 1493;
		public static final int CODE_1494 = 1494;
		public static final int CODE_1495 = 1495;
		public static final int CODE_1496 = 1496;
		public static final int CODE_1497 = 1497;
		public static final int CODE_1498 = 1498;
		public static final int CODE_1499 = 1499;
		public static final int CODE_1500 = 1500;
		public static final int CODE_1501 = 1501;
		public static final int CODE_1502 = 1502;
		public static final int CODE_1503 = 1503;
		public static final int CODE_1504 = 1504;
		public static final int CODE_1505 = 1505;
		public static final int CODE_1506 = 1506;
		public static final int CODE_1507 = 1507;
		public static final int CODE_1508 = 1508;
		public static final int CODE_1509 = 1509;
		public static final int CODE_1510 = 1510;
		public static final int CODE_1511 = 1511;
		public static final int CODE_1512 = 1512;
		public static final int CODE_1513 = 1513;

		public static final int CODE_1514 = 1514;
		public static final int CODE_1515 = 1515;
		public static final int CODE_1516 = 1516;
		public static final int CODE_1517 = 1517;
		public static final int CODE_1518 = 1518;
		public static final int CODE_1519 = 1519;
		public static final int CODE_1520 = 1520;
		public static final int CODE_1521 = 1521;
		public static final int CODE_1522 = 1522;
		public static final int CODE_1523 = 1523;
		public static final int CODE_1524 = 1524;
		public static final int CODE_1525 = 1525;
		public static final int CODE_1526 = 1526;
		public static final int CODE_1527 = 1527;
		public static final int CODE_1528 = 1528;

		/**
		 * 1529 is the top of LowMidCodes, one below the first value of MidCodes.
		 */
		public static final int CODE_1529 = 1529;
	}

	/**
	 * Codes 1787 to 1800.
	 */
	public static final class TailCodes {
		/**
		 * TailCodes covers 1787 to 1800, which is 1800 - 1787 + 1 = 14 values.
		 */
		public static final int CODE_1787 = 1787;
		public static final int CODE_1788 = 1788;
		public static final int CODE_1789 = 1789;
		public static final int CODE_1790 = 1790;
		public static final int CODE_1791 = 1791;
		public static final int CODE_1792 = 1792;
		public static final int CODE_1793 = 1793;
		public static final int CODE_1794 = 1794;
		public static final int CODE_1795 = 1795;
		public static final int CODE_1796 = 1796;
		public static final int CODE_1797 = 1797;
		public static final int CODE_1798 = 1798;
		public static final int CODE_1799 = 1799;

		/**
		 * 1800 ends TailCodes. HighCodes begins at 1801.
		 */
		public static final int CODE_1800 = 1800;
	}

	/**
	 * Codes 1801 to 1861.
	 */
	public static final class HighCodes {
		/**
		 * HighCodes covers 1801 to 1861, which is 1861 - 1801 + 1 = 61 values. It holds the
		 * highest values of all the groups.
		 */
		public static final int CODE_1801 = 1801;
		public static final int CODE_1802 = 1802;
		public static final int CODE_1803 = 1803;
		public static final int CODE_1804 = 1804;
		public static final int CODE_1805 = 1805;
		public static final int CODE_1806 = 1806;
		public static final int CODE_1807 = 1807;
		public static final int CODE_1808 = 1808;
		public static final int CODE_1809 = 1809;
		public static final int CODE_1810 = 1810;
		public static final int CODE_1811 = 1811;
		public static final int CODE_1812 = 1812;
		public static final int CODE_1813 = 1813;
		public static final int CODE_1814 = 1814;
		public static final int CODE_1815 = 1815;
		public static final int CODE_1816 = 1816;
		public static final int CODE_1817 = 1817;
		public static final int CODE_1818 = 1818;
		public static final int CODE_1819 = 1819;
		public static final int CODE_1820 = 1820;
		public static final int CODE_1821 = 1821;
		public static final int CODE_1822 = 1822;
		public static final int CODE_1823 = 1823;
		public static final int CODE_1824 = 1824;
		public static final int CODE_1825 = 1825;
		public static final int CODE_1826 = 1826;

		public static final int CODE_1827 = 1827;
		public static final int CODE_1828 = 1828;
		public static final int CODE_1829 = 1829;
		public static final int CODE_1830 = 1830;
		public static final int CODE_1831 = 1831;
		public static final int CODE_1832 = 1832;
		public static final int CODE_1833 = 1833;
		public static final int CODE_1834 = 1834;
		public static final int CODE_1835 = 1835;
		public static final int CODE_1836 = 1836;
		public static final int CODE_1837 = 1837;
		public static final int CODE_1838 = 1838;
		public static final int CODE_1839 = 1839;
		public static final int CODE_1840 = 1840;
		public static final int CODE_1841 = 1841;
		public static final int CODE_1842 = 1842;
		public static final int CODE_1843 = 1843;
		public static final int CODE_1844 = 1844;
		public static final int CODE_1845 = 1845;
		public static final int CODE_1846 = 1846;
		public static final int CODE_1847 = 1847;
		public static final int CODE_1848 = 1848;
		public static final int CODE_1849 = 1849;
		public static final int CODE_1850 = 1850;
		public static final int CODE_1851 = 1851;
		public static final int CODE_1852 = 1852;

		public static final int CODE_1853 = 1853;
		public static final int CODE_1854 = 1854;
		public static final int CODE_1855 = 1855;
		public static final int CODE_1856 = 1856;
		public static final int CODE_1857 = 1857;
		public static final int CODE_1858 = 1858;
		public static final int CODE_1859 = 1859;
		public static final int CODE_1860 = 1860;
		/**
		 * 1861 is the highest value across all groups. Taken together, the ten groups cover every
		 * value from 1 to 1861 exactly once, and 10 + 59 + 87 + 8 + 425 + 716 + 224 + 257 + 14 +
		 * 61 = 1861. The next unused value is 1862. Adding a code means picking a value above
		 * 1861, or moving a range bound, and updating the range in the group's comment to match.
		 */
		public static final int CODE_1861 = 1861;
	}
}
